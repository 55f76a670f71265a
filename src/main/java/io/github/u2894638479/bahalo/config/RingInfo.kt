package io.github.u2894638479.bahalo.config

import io.github.u2894638479.kotlinmcui.math.Color
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import kotlin.math.roundToInt

/** One ring: sizes in blocks, [cycle] in game ticks per turn (negative: the other way, 0: still). */
@Environment(EnvType.CLIENT)
@Serializable
class RingInfo(
    val radius: Double = 2.0,
    val height: Double = 2.0,
    val width: Double = 0.3,
    val cycle: Int = 200,
    val sampler: ColorSampler = ColorSampler.TOP,
    val style: Style = Style.SOLID,
    val subRings: List<SubRing> = listOf(),
)

/** A ring carried round on its parent's radius. */
@Environment(EnvType.CLIENT)
@Serializable
class SubRing(val cycle: Int, val ringInfo: RingInfo)

/** A ring's colour at [t], 0 to 1 round it, from the beam's sampled colour. */
@Environment(EnvType.CLIENT)
enum class Style {
    SOLID { override fun color(t: Double, beaconRGB: Color) = beaconRGB },
    FADE { override fun color(t: Double, beaconRGB: Color) = beaconRGB.copy(a = ((1 - t) * 255).roundToInt().toUByte()) };

    abstract fun color(t: Double, beaconRGB: Color): Color
}
