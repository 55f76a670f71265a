package io.github.u2894638479.bahalo.cache

import io.github.u2894638479.bahalo.config.ColorSampler
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * What a beacon last showed: its beam segments and its level.
 */
@Environment(EnvType.CLIENT)
@Serializable
data class BeaconCache(val segments: List<ColorSampler.Segment>, val level: Int)
