/*
 * Draws beacon beams and rings for every cached beacon from one client-side entity, whose own
 * position is cancelled so that cached positions can serve as absolute coordinates. The render
 * method asks cachedBeacons for the current world's entries. When combining is on, that method
 * merges nearby beacons with identical segment lists into one averaged entry. Each entry then gets
 * its beam segments stacked upward, followed by the rings configured for its total level.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.Entry
import io.github.u2894638479.bahalo.cache.BeaconCache
import io.github.u2894638479.bahalo.cache.BeaconCacheMap
import io.github.u2894638479.bahalo.cache.WorldKey
import io.github.u2894638479.bahalo.config.Config
import io.github.u2894638479.bahalo.math.Vec3D
import io.github.u2894638479.bahalo.math.Vec3L

import kotlin.math.sqrt

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4604
import net.minecraft.class_5617
import net.minecraft.class_822
import net.minecraft.class_897

@Environment(EnvType.CLIENT)
class ClientCacheBeaconsRenderer(ctx: class_5617.class_5618?) : class_897<ClientCacheBeacons>(ctx) {
    override fun method_3931(entity: ClientCacheBeacons?): class_2960 {
        return Entry.texture
    }

    /**
     * Returning true regardless of the frustum keeps the entity drawn even when its own position
     * is off screen, since what it draws lies elsewhere.
     */
    override fun method_3933(entity: ClientCacheBeacons?, frustum: class_4604?, x: Double,y: Double,z: Double) = true

    override fun method_3936(
        entity: ClientCacheBeacons,
        yaw: Float, tickDelta: Float,
        matrices: class_4587, vertexConsumers: class_4597, light: Int
    ) {
        // This return comes before any push, so the matrix stack stays balanced when client
        // caching is disabled.
        if (!Config.instance.special.clientCache) return
        matrices.method_22903()
        val vec3d = entity.method_30950(tickDelta)
        // Translating by the negated interpolated entity position undoes the entity's own
        // placement, so each cached position that follows acts as a world coordinate.
        matrices.method_22904(-vec3d.field_1352, -vec3d.field_1351, -vec3d.field_1350)
        cachedBeacons().forEach {
            matrices.method_22903()
            matrices.method_22904(it.pos.x, it.pos.y, it.pos.z)
            matrices.method_22903()
            // A merged group gets a wider beam: with 4 members the scale is 2 on x and z, and
            // height stays unscaled.
            val scale = sqrt(it.combineNum.toFloat())
            matrices.method_22905(scale,1f, scale)
            // This centres the unit-wide beam on the position, whose x and z already sit at a
            // block's middle.
            matrices.method_22904(-.5,0.0,-.5)
            // Each segment starts where the previous one ended.
            var baseHeight = 0
            it.segments.forEachIndexed { i, segment ->
                val time = entity.method_37908().method_8510()
                // the topmost segment extends the beam up to the sky
                val height = if (i == it.segments.size - 1) 1024 else segment.height
                // Each colour channel is divided by 255 to give the 0..1 floats the beam call
                // takes.
                class_822.method_3543(
                    matrices, vertexConsumers, tickDelta, time, baseHeight, height,
                    floatArrayOf(
                        segment.color.r.toUInt().toFloat() / 255f,
                        segment.color.g.toUInt().toFloat() / 255f,
                        segment.color.b.toUInt().toFloat() / 255f,
                    )
                )
                baseHeight += segment.height
            }
            // Only the scaled frame is popped, so rings are drawn at the beam position without the
            // square-root widening.
            matrices.method_22909()
            // For a combined group this index is the sum of member levels, so three level-4
            // beacons look up entry 12.
            Config.instance.levels[it.totalLevel].forEach { ringInfo ->
                renderRingAt(
                    vertexConsumers, matrices, ringInfo,
                    entity.method_37908().method_8510(), tickDelta.toDouble(),
                    segments = it.segments, pos = it.pos.toVec3d()
                )
            }
            matrices.method_22909()
        }
        matrices.method_22909()
    }

    override fun method_23169(entity: ClientCacheBeacons?, tickDelta: Float): class_243 {
        return class_243(0.0,0.0,0.0)
    }

    /**
     * With no current world key, nothing is drawn.
     */
    private fun cachedBeacons() = WorldKey.current?.let {
        val cache = BeaconCacheMap[it]
        if (!Config.instance.special.combineBeacon) cache.map { (pos, beacon) ->
            RenderableRing(
                pos = pos.toVec3D().plus(.5,0.0,.5),
                segments = beacon.segments,
                combineNum = 1, totalLevel = beacon.level
            )
        }
        else {
            // group beacons with equal segments lying within the combine radius of each other
            val groups = mutableListOf<MutableList<Map.Entry<Vec3L, BeaconCache>>>()
            // Each entry joins the first group holding a member it should combine with. Any later
            // matching group is merged into that one and removed. If no group matches, the entry
            // starts its own. Grouping is therefore transitive: with radius 5, A at x=0 and C at
            // x=8 start apart, then B at x=4 joins A and pulls C's group in.
            cache.entries.forEach { entry ->
                var group: MutableList<Map.Entry<Vec3L, BeaconCache>>? = null
                groups.removeIf {
                    // Returning true removes a group already copied into the chosen one. The first
                    // match returns false and stays.
                    if (it.any { member -> shouldCombine(member,entry) }) if (group != null) {
                        group!!.addAll(it)
                        true
                    } else { it += entry; group = it; false }
                    else false
                }
                if (group == null) groups += mutableListOf(entry)
            }
            // A singleton keeps its block position plus .5. Larger groups use the mean
            // coordinates, with y left unshifted. Every member's segments are equal, so the first
            // member's list stands for all.
            groups.map {
                if (it.size == 1) it.first().let {
                    RenderableRing(
                        pos = it.key.toVec3D().plus(.5,.0,.5),
                        segments = it.value.segments,
                        combineNum = 1, totalLevel = it.value.level
                    )
                }
                else RenderableRing(
                    pos = Vec3D(
                        x = it.map { pos -> pos.key.x.toDouble() }.average() + .5,
                        y = it.map { pos -> pos.key.y.toDouble() }.average(),
                        z = it.map { pos -> pos.key.z.toDouble() }.average() + .5,
                    ),
                    segments = it.first().value.segments,
                    combineNum = it.size,
                    totalLevel = it.sumOf { pos -> pos.value.level }
                )
            }
        }
    }?: listOf()

    /**
     * The .001 slack lets beacons exactly at the radius combine despite floating-point rounding,
     * for example two beacons 3 apart with radius 3.
     */
    private fun shouldCombine(self: Map.Entry<Vec3L, BeaconCache>, other: Map.Entry<Vec3L, BeaconCache>) =
        self.value.segments == other.value.segments &&
                (self.key distanceTo other.key) <= Config.instance.special.combineRadius + .001
}
