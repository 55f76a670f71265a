/*
 * Holds the mod's settings: switches for the beacon cache and combining, rings per beacon level,
 * and rings per player string. load reads bahalo.json from the loader's config directory and
 * instance keeps the result. Callers that change the file assign instance again with a fresh load,
 * as the tests do.
 */
package io.github.u2894638479.bahalo.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader

/**
 * By default levels 1 to 4 each get one ring whose radius is twice the level, 2 to 8 blocks, and
 * no player has rings.
 */
@Environment(EnvType.CLIENT)
@Serializable
class Config(
    val special: Special = Special(),
    val levels: Rings<Int> = Rings((1..4).associateWith { listOf(RingInfo(radius = 2.0 * it)) }),
    val players: Rings<String> = Rings(mapOf()),
) {
    @Serializable
    class Special(
        val clientCache: Boolean = false,
        val combineBeacon: Boolean = false,
        val combineRadius: Double = 5.0,
    )

    /** A key with no rings gets an empty list. */
    @Serializable
    @JvmInline
    value class Rings<K>(val map: Map<K, List<RingInfo>>) {
        operator fun get(key: K) = map[key].orEmpty()
    }

    companion object {
        /**
         * encodeDefaults puts every field into the written defaults file, so each key is there to
         * edit.
         */
        private val json = Json { prettyPrint = true; encodeDefaults = true }

        var instance = load()

        /**
         * Reads bahalo.json; a missing file gets the defaults written, a broken one is left alone.
         */
        fun load(): Config {
            val file = FabricLoader.getInstance().configDir.resolve("bahalo.json").toFile()
            if (!file.exists()) return Config().also {
                file.parentFile.mkdirs()
                file.writeText(json.encodeToString(it))
            }
            return try {
                json.decodeFromString(file.readText())
            } catch (e: Exception) {
                // The file is not rewritten here, so a broken hand edit survives to be fixed.
                System.err.println("bahalo: $file not read, defaults used: ${e.message}")
                Config()
            }
        }
    }
}
