package io.github.u2894638479.bahalo.config

import io.github.u2894638479.kotlinmcui.math.Color
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * The colour a ring takes from its beacon's beam: the topmost segment's, which shows in the sky, or
 * the height-weighted average of all; white with no segments.
 */
@Environment(EnvType.CLIENT)
enum class ColorSampler {
    TOP { override fun sample(segments: List<Segment>) = segments.lastOrNull()?.color ?: AVERAGE.sample(segments) },
    AVERAGE {
        override fun sample(segments: List<Segment>): Color {
            val total = segments.sumOf { it.height }.toFloat()
            if (total == 0f) return Color(1f, 1f, 1f)
            fun average(channel: (Color) -> UByte) = segments.sumOf { channel(it.color).toInt() * it.height } / total / 255
            return Color(average { it.r }, average { it.g }, average { it.b })
        }
    };

    abstract fun sample(segments: List<Segment>): Color

    @Serializable
    data class Segment(val height: Int, val color: Color)
}
