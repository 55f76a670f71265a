/*
 * An immutable double-precision point. distanceTo gives the straight-line distance through nested
 * hypot, plus returns a shifted copy, and toVec3d converts it to the game's vector.
 */
package io.github.u2894638479.bahalo.math

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243
import kotlin.math.hypot

@Environment(EnvType.CLIENT)
data class Vec3D(
    val x:Double,
    val y:Double,
    val z:Double,
){
    constructor(x: Long, y: Long, z: Long) : this(x.toDouble(), y.toDouble(), z.toDouble())
    fun distanceTo(other: Vec3D) = hypot(hypot(x - other.x, y - other.y), z - other.z)
    fun plus(x: Double, y: Double, z: Double) = Vec3D(this.x + x, this.y + y, this.z + z)
    fun toVec3d() = class_243(x, y, z)
}
