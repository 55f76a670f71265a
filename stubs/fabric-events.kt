// Stand-in for Fabric API's event and its client connection events: the host fires JOIN on joining a world.
package net.fabricmc.fabric.api.client.networking.v1

import net.minecraft.class_310

class Event<T>(invoker: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()
    private val invoker = invoker(listeners)
    fun register(listener: T) { listeners += listener }
    fun invoker() = invoker
}

object ClientPlayConnectionEvents {
    fun interface Join { fun onPlayReady(handler: Any?, sender: Any?, client: class_310) }
    val JOIN = Event<Join> { listeners -> Join { h, s, c -> listeners.forEach { it.onPlayReady(h, s, c) } } }
}
