/*
 * Emits a colored ring into a render buffer as three angular sweeps over the same sample angles:
 * inner to outer edge, outer edge to the center radius at sideMargin, then back to the inner edge.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.Entry
import io.github.u2894638479.kotlinmcui.math.Color
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_4587
import net.minecraft.class_4597
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Environment(EnvType.CLIENT)
fun renderRing(
    matrices: class_4587,
    consumerProvider: class_4597,
    radius: Double,
    thickness: Double,
    segmentCount: Int,
    colorBy0to1: (Double) -> Color,
) {
    val radius = radius.toFloat()
    val thickness = thickness.toFloat()

    val consumer = consumerProvider.getBuffer(class_1921.method_23592(Entry.texture, true))
    val matrix4f = matrices.method_23760().method_23761()
    // The thickness straddles radius evenly, so radius 10 and thickness 2 give edges at 9 and 11
    // and a sideMargin of 4/3.
    val innerRadius = radius - thickness / 2
    val outerRadius = radius + thickness / 2
    val sideMargin = thickness * 2 / 3
    // Produces segmentCount + 1 angles, with the last at a full turn so the ring closes; for 4
    // segments the fractions passed to colorBy0to1 are 0, 0.25, 0.5, 0.75 and 1.
    val angles = (0..segmentCount).map { i -> 2 * PI * i / segmentCount }
        .map { angle -> AngleInfo(cos(angle).toFloat(), sin(angle).toFloat(), colorBy0to1(angle / (2 * PI))) }

    AngleInfo.Scope(consumer, matrix4f).apply {
        angles.firstOrNull()?.vertex2(innerRadius)
        angles.forEach {
            it.vertex(innerRadius)
            it.vertex(outerRadius)
        }
        angles.forEach {
            it.vertex(outerRadius)
            it.vertex(radius, sideMargin)
        }
        angles.forEach {
            it.vertex(radius, sideMargin)
            it.vertex(innerRadius)
        }
        angles.lastOrNull()?.vertex2(innerRadius)
    }

}
