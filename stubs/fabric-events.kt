// Stand-in for Fabric API's client connection events: the host fires JOIN on joining a world.
package net.fabricmc.fabric.api.client.networking.v1

import net.minecraft.class_310

class Event<T> {
    val listeners = mutableListOf<T>()
    fun register(listener: T) { listeners += listener }
}

object ClientPlayConnectionEvents {
    fun interface Join { fun onPlayReady(handler: Any?, sender: Any?, client: class_310) }
    val JOIN = Event<Join>()
}
