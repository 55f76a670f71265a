package io.github.u2894638479.bahalo.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import kotlin.math.PI

/**
 * The spin in radians after [tick] + [tickDelta] game ticks, one turn every [cycle] ticks, kept within
 * one turn; a negative cycle turns the other way and 0 does not turn.
 */
@Environment(EnvType.CLIENT)
fun rotation(tick: Long, tickDelta: Double, cycle: Int) =
    if (cycle == 0) 0f else (2 * PI * (tick % cycle + tickDelta) / cycle).toFloat()
