/*
 * Holder with read-only properties pairing a Vec3D position with ColorSampler segments and the
 * integers combineNum and totalLevel.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.config.ColorSampler
import io.github.u2894638479.bahalo.math.Vec3D
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class RenderableRing(
    val pos: Vec3D,
    val segments: List<ColorSampler.Segment>,
    val combineNum: Int,
    val totalLevel: Int
)
