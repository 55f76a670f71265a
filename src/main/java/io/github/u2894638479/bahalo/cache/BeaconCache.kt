package io.github.u2894638479.bahalo.cache

import io.github.u2894638479.bahalo.config.ColorSampler
import io.github.u2894638479.bahalo.math.Vec3L
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_310

/** What a beacon last showed: its beam segments and its level. */
@Environment(EnvType.CLIENT)
@Serializable
data class BeaconCache(val segments: List<ColorSampler.Segment>, val level: Int)

/** The world a cache belongs to: the server's address or the singleplayer save's name, and the dimension. */
@Environment(EnvType.CLIENT)
@Serializable
data class WorldKey(val world: String, val dimension: String) {
    companion object {
        /** Null when the client is in no world. */
        val current get() = class_310.method_1551().let { client ->
            client.field_1687?.let {
                WorldKey(
                    client.method_1558()?.field_3761 ?: client.method_1576()?.method_27728()?.method_150() ?: "",
                    it.method_27983().method_29177().toString()
                )
            }
        }
    }
}

/** Each world's cached beacons by position. */
@Environment(EnvType.CLIENT)
object BeaconCacheMap {
    operator fun get(key: WorldKey) = BeaconCacheMapMap.maps.getOrPut(key) { mutableMapOf() }

    val current get() = WorldKey.current?.let { get(it) }
}

/** Every world's cache, read from bahalo_cache.json on first use (missing or unreadable: empty). */
@Environment(EnvType.CLIENT)
object BeaconCacheMapMap {
    private val json = Json { allowStructuredMapKeys = true }
    private val file get() = FabricLoader.getInstance().configDir.resolve("bahalo_cache.json").toFile()

    val maps: MutableMap<WorldKey, MutableMap<Vec3L, BeaconCache>> =
        runCatching { json.decodeFromString<MutableMap<WorldKey, MutableMap<Vec3L, BeaconCache>>>(file.readText()) }
            .getOrElse { mutableMapOf() }

    fun save() = file.writeText(json.encodeToString(maps))
}
