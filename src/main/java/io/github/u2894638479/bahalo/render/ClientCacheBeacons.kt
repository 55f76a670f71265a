/*
 * Defines an entity type with no data of its own that registers under the Entry.id namespace and
 * reports itself as visible from any camera position and distance.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.Entry
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_1937
import net.minecraft.class_2378
import net.minecraft.class_2487
import net.minecraft.class_7923

@Environment(EnvType.CLIENT)
class ClientCacheBeacons(
    entityType: class_1299<ClientCacheBeacons>,
    world: class_1937
) : class_1297(entityType, world) {
    override fun method_5693() {

    }

    override fun method_5749(nbt: class_2487?) {

    }

    override fun method_5652(nbt: class_2487?) {

    }

    /**
     * Answers true for every camera position and, below, for every distance.
     */
    override fun method_5727(cameraX: Double, cameraY: Double, cameraZ: Double): Boolean {
        return true
    }

    companion object {
        val id = "client_beacon_cache_renderer"
        /**
         * The key is Entry.id, a colon and id, and id is also passed to method_5905 when building
         * the type.
         */
        fun register() : class_1299<ClientCacheBeacons> = class_2378.method_10226(
            class_7923.field_41177,
            Entry.id + ':' + id,
            class_1299.class_1300.method_5903<ClientCacheBeacons>(::ClientCacheBeacons, class_1311.field_17715)
                .method_5905(id)
        )
    }
    override fun method_5640(distance: Double) = true
}
