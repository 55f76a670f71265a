/*
 * Registers the mod's client renderers at start-up. BeaconHaloRenderer becomes the renderer for
 * beacon block entities. ClientCacheBeaconsRenderer becomes the renderer for the entity type that
 * ClientCacheBeacons.register returns. A join hook then adds one entity of that type, with id -1,
 * to the client world, if there is one.
 */
package io.github.u2894638479.bahalo

import io.github.u2894638479.bahalo.render.BeaconHaloRenderer
import io.github.u2894638479.bahalo.render.ClientCacheBeacons
import io.github.u2894638479.bahalo.render.ClientCacheBeaconsRenderer
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_5616
import net.minecraft.class_5619

@Environment(EnvType.CLIENT)
class Entry : ClientModInitializer {
    override fun onInitializeClient() {
        class_5616.method_32144(class_2591.field_11890, ::BeaconHaloRenderer)
        val type = ClientCacheBeacons.register()
        class_5619.method_32173(type, ::ClientCacheBeaconsRenderer)
        // one entity per world draws the cached beacons
        ClientPlayConnectionEvents.JOIN.register { _, _, client ->
            client.field_1687?.let { it.method_2942(-1, type.method_5883(it)) }
        }
    }

    companion object {
        const val id = "bahalo"
        /**
         * The test host tells ring draws from beam draws by this texture on their render layer.
         */
        val texture = class_2960(id, "textures/halo.png")
    }
}
