package io.github.u2894638479.bahalo.render

import io.github.u2894638479.kotlinmcui.math.Color
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_4588
import org.joml.Matrix4f
import kotlin.math.PI

@Environment(EnvType.CLIENT)
class AngleInfo(val cos: Float, val sin: Float, val color: Color) {
    /** Takes the ring as a strip, two vertices per angle, and puts each step out as a quad. */
    class Scope(private val consumer: class_4588, private val matrix4f: Matrix4f) {
        private val pending = mutableListOf<() -> Unit>()

        fun AngleInfo.vertex(radius: Float, height: Float = 0f) {
            pending += {
                // then texture, default overlay, full-bright light, normal up
                consumer.method_22918(matrix4f, cos * radius, height, sin * radius)
                    .method_1336(color.r.toInt(), color.g.toInt(), color.b.toInt(), color.a.toInt())
                    .method_22913(0f, 0f).method_22922(0xA0000).method_22916(0xF000F0)
                    .method_22914(0f, 1f, 0f).method_1344()
            }
            // the previous pair, then this one reversed: an untwisted quad
            if (pending.size == 4) {
                listOf(0, 1, 3, 2).forEach { pending[it]() }
                pending.subList(0, 2).clear()
            }
        }

        /** The same vertex twice, so the band's ends join it into one strip. */
        fun AngleInfo.vertex2(radius: Float) = repeat(2) { vertex(radius) }
    }
}

/** The spin in radians, one turn every [cycle] ticks, kept within one turn. */
@Environment(EnvType.CLIENT)
fun rotation(tick: Long, tickDelta: Double, cycle: Int) =
    if (cycle == 0) 0f else (2 * PI * (tick % cycle + tickDelta) / cycle).toFloat()
