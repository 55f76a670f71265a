/*
 * Draws each ring configured under a player's name around that player, raised 1.5 within its own
 * pushed frame. It passes yaw and pitch converted from degrees to radians and an empty segment
 * list, so the colour sampler gets no beacon segments.
 */
package io.github.u2894638479.bahalo.render

import io.github.u2894638479.bahalo.config.Config

import kotlin.math.PI

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_742

@Environment(EnvType.CLIENT)
fun renderPlayerRing(entity: class_742, vc: class_4597, ms: class_4587, tickDelta: Double) {
    Config.instance.players[entity.method_5477().string].forEach{ ringInfo ->
        val yaw = entity.method_36454() * PI / 180
        val pitch = entity.method_36455() * PI / 180
        ms.method_22903()
        ms.method_22904(0.0, 1.5, 0.0)
        renderRingAt(
            vertexConsumers = vc, matrices = ms, ringInfo = ringInfo,
            tick = entity.method_37908().method_8510(),
            tickDelta = tickDelta, segments = listOf(), pos = entity.method_19538(),
            yaw = yaw, pitch = pitch
        )
        ms.method_22909()
    }
}
