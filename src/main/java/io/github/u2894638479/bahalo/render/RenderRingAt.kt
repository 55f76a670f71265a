/*
 * Draws one ring, then recurses into its sub rings. Detail drops with camera distance, spin comes
 * from rotation() using the world tick and the ring's cycle, and colours come from the style
 * applied to the colour sampled from the segments.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.config.ColorSampler
import io.github.u2894638479.bahalo.config.RingInfo

import kotlin.math.PI

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_7833

@Environment(EnvType.CLIENT)
fun renderRingAt(
    vertexConsumers: class_4597,
    matrices: class_4587,
    ringInfo: RingInfo,
    tick: Long,
    tickDelta: Double,
    segments: List<ColorSampler.Segment>,
    pos: class_243,
    yaw: Double = 0.0,
    pitch: Double = 0.0
) {
    val radius = ringInfo.radius
    val height = ringInfo.height
    val datum = pos.method_1031(0.0, height, 0.0)
    var angleCount = 200
    val camera = class_310.method_1551().field_1773.method_19418().method_19326()
    val distance = datum.method_1022(camera)

    // fewer segments for rings far from the camera
    if (distance > 500) { angleCount = 100 }
    // The checks rise in order, so the last passing one wins: at 2000 blocks the ring uses 80
    // segments.
    if (distance > 1000) { angleCount = 80 }
    if (distance > 3000) { angleCount = 20 }

    val rotation = rotation(tick, tickDelta, ringInfo.cycle)
    val beaconRGB = ringInfo.sampler.sample(segments)

    matrices.method_22903()
    // Yaw and pitch tilt the frame before the height lift, so a player's ring follows their
    // facing. Beacon rings pass zero for both.
    matrices.method_22907(class_7833.field_40716.rotation(PI.toFloat() - yaw.toFloat()))
    matrices.method_22907(class_7833.field_40714.rotation(-pitch.toFloat()))
    matrices.method_22904(0.0, height, 0.0)
    matrices.method_22903()
    matrices.method_22907(class_7833.field_40716.rotation(rotation))
    // A negative rotation also mirrors the x axis.
    if (rotation < 0) matrices.method_22905(-1f, 1f, 1f)
    renderRing(
        matrices = matrices,
        consumerProvider = vertexConsumers,
        radius = radius,
        thickness = ringInfo.width,
        segmentCount = angleCount,
        colorBy0to1 = { ringInfo.style.color(it,beaconRGB) },
    )
    // Only the spin frame is popped, so sub rings start from the tilted, lifted frame.
    matrices.method_22909()
    ringInfo.subRings.forEach {
        matrices.method_22903()
        val rotation = rotation(tick, tickDelta, it.cycle)
        matrices.method_22907(class_7833.field_40716.rotation(rotation))
        // Each sub ring spins on its own cycle, sits at the parent radius along z and 0.01 higher,
        // and recurses with the same pos and default yaw and pitch.
        matrices.method_22904(0.0,0.01,ringInfo.radius)
        renderRingAt(vertexConsumers, matrices, it.ringInfo, tick, tickDelta, segments, pos)
        matrices.method_22909()
    }
    matrices.method_22909()
}
