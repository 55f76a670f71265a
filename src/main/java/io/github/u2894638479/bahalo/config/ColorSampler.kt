/*
 * Reduces a beam's segments, stored bottom to top, to the one colour a ring is drawn in; each ring
 * picks its sampler.
 */
package io.github.u2894638479.bahalo.config

import io.github.u2894638479.kotlinmcui.math.Color
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/** A ring's colour from its beam: the topmost segment's or the height-weighted average; white for none. */
@Environment(EnvType.CLIENT)
enum class ColorSampler {
    /**
     * Only an empty list has no last segment, so TOP hands it to AVERAGE, which returns white.
     */
    TOP { override fun sample(segments: List<Segment>) = segments.lastOrNull()?.color ?: AVERAGE.sample(segments) },
    AVERAGE {
        override fun sample(segments: List<Segment>): Color {
            val total = segments.sumOf { it.height }.toFloat()
            if (total == 0f) return Color(1f, 1f, 1f)
            // Each channel's bytes are weighted by segment height, then scaled to 0..1. With 3 red
            // blocks under 1 blue, red is 255·3/4/255 = 0.75 and blue is 0.25.
            fun average(channel: (Color) -> UByte) = segments.sumOf { channel(it.color).toInt() * it.height } / total / 255
            return Color(average { it.r }, average { it.g }, average { it.b })
        }
    };

    abstract fun sample(segments: List<Segment>): Color

    @Serializable
    data class Segment(val height: Int, val color: Color)
}
