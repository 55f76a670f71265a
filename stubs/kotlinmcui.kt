// Stand-in for the maker's UI library: its colour class alone.
package io.github.u2894638479.kotlinmcui.math

import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
data class Color(val r: UByte, val g: UByte, val b: UByte, val a: UByte = 255u) {
    constructor(r: Float, g: Float, b: Float) : this(r.byte(), g.byte(), b.byte())
}

private fun Float.byte() = (this * 255).roundToInt().toUByte()
