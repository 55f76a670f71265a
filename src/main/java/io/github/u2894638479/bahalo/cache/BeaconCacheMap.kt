package io.github.u2894638479.bahalo.cache

import io.github.u2894638479.bahalo.math.Vec3L
import kotlinx.serialization.json.Json
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader
import kotlin.io.path.readText
import kotlin.io.path.writeText

/** Each world's cached beacons by position. */
@Environment(EnvType.CLIENT)
object BeaconCacheMap {
    operator fun get(key: WorldKey) = BeaconCacheMapMap.maps.getOrPut(key) { mutableMapOf() }

    val current get() = WorldKey.current?.let { get(it) }
}

/**
 * Every world's cache, read from bahalo_cache.json on first use (missing or unreadable: empty).
 */
@Environment(EnvType.CLIENT)
object BeaconCacheMapMap {
    private val json = Json { allowStructuredMapKeys = true }
    private val file get() = FabricLoader.getInstance().configDir.resolve("bahalo_cache.json")

    val maps: MutableMap<WorldKey, MutableMap<Vec3L, BeaconCache>> =
        runCatching { json.decodeFromString<MutableMap<WorldKey, MutableMap<Vec3L, BeaconCache>>>(file.readText()) }
            .getOrElse { mutableMapOf() }

    fun save() = file.writeText(json.encodeToString(maps))
}
