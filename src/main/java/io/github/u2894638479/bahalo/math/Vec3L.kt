/*
 * Serializable Long coordinate triple that converts to and from class_2338 and measures distance
 * through Vec3D.
 */
package io.github.u2894638479.bahalo.math

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2338

@Environment(EnvType.CLIENT)
@Serializable
data class Vec3L(
    val x:Long,
    val y:Long,
    val z:Long,
){
    constructor(blockPos: class_2338) : this(blockPos.method_10263().toLong(),blockPos.method_10264().toLong(),blockPos.method_10260().toLong())
    fun toVec3D() : Vec3D = Vec3D(x,y,z)
    infix fun distanceTo(other: Vec3L) = toVec3D().distanceTo(other.toVec3D())
    /**
     * toInt keeps only the low 32 bits, so round trips are exact only within Int range.
     */
    fun toBlockPos() = class_2338(x.toInt(),y.toInt(),z.toInt())
}
