/*
 * Draws configured rings around a beacon block entity or, when the client cache option is on,
 * records the beacon's color segments and field_11803 value into BeaconCacheMap instead of
 * drawing. Each render call first converts the beam segments to ColorSampler.Segment values, and
 * an empty list removes the beacon's cache entry. Cache changes are written through
 * BeaconCacheMapMap.save only when the stored entry actually changes.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.cache.BeaconCache
import io.github.u2894638479.bahalo.cache.BeaconCacheMap
import io.github.u2894638479.bahalo.cache.BeaconCacheMapMap
import io.github.u2894638479.bahalo.config.ColorSampler
import io.github.u2894638479.bahalo.config.Config
import io.github.u2894638479.bahalo.math.Vec3L
import io.github.u2894638479.kotlinmcui.math.Color
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243
import net.minecraft.class_2580
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_822

@Environment(EnvType.CLIENT)
class BeaconHaloRenderer(ctx: class_5614.class_5615?) : class_822(ctx){
    override fun method_33893(): Int {
        return Int.MAX_VALUE
    }
    override fun method_33891(
        beaconBlockEntity: class_2580?,
        vec3d: class_243?
    ): Boolean {
        // A null entity, or one whose method_11015 returns true, is skipped.
        return beaconBlockEntity != null && !beaconBlockEntity.method_11015()
    }

    override fun method_3541(
        entity: class_2580,
        tickDelta: Float,
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
        overlay: Int
    ) {
        val beamSegments = entity.method_10937()
        if (beamSegments.isEmpty()) {
            // with the client cache on, a beacon that lost its beam leaves the cache
            if (Config.instance.special.clientCache && BeaconCacheMap.current?.remove(Vec3L(entity.method_11016())) != null)
                BeaconCacheMapMap.save()
            return
        }

        val segments = beamSegments.map {
            ColorSampler.Segment(
                it.method_10943(),
                Color(it.method_10944()[0],it.method_10944()[1],it.method_10944()[2])
            )
        }

        // with the client cache enabled the beacon is only recorded, not rendered here
        if (Config.instance.special.clientCache) {
            val posLong = Vec3L(entity.method_11016())
            val cacheMap = BeaconCacheMap.current ?: return
            val newCache = BeaconCache(
                segments,
                entity.field_11803
            )
            // Saving only on inequality avoids rewriting the cache on repeated calls for an
            // unchanged beacon.
            if(cacheMap[posLong] != newCache){
                cacheMap[posLong] = newCache
                BeaconCacheMapMap.save()
            }
            return
        }

        val infos = Config.instance.levels[entity.field_11803]

        matrices.method_22903()
        // Shifts the origin half a unit on x and z before the rings are drawn; the push and pop
        // keep this shift from reaching the base render below.
        matrices.method_22904(0.5, 0.0, 0.5)
        for( ringInfo in infos ){
            val time = entity.method_10997()?.method_8510() ?: return
            val centerPos = entity.method_11016().method_46558()
            renderRingAt(vertexConsumers,matrices,ringInfo,time,tickDelta.toDouble(),segments,centerPos)
        }
        matrices.method_22909()
        super.method_3541(entity, tickDelta, matrices, vertexConsumers, light, overlay)
    }
}
