/*
 * Shared test setup: a temporary config directory handed to the loader, and a world that
 * initialises the mod and joins on first use. Helpers install a config, place a beacon at y 64
 * with one segment of height 1, and render a frame as text lines.
 */
package io.github.u2894638479.bahalo

import example.frame
import example.join
import io.github.u2894638479.bahalo.config.Config
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.*
import java.nio.file.Path
import kotlin.io.path.*

// Each test class runs in a JVM of its own, a game started afresh.
val configDir: Path = createTempDirectory().also { FabricLoader.getInstance().configDir = it }

val world by lazy { Entry().onInitializeClient(); join() }

fun useConfig(json: String) {
    configDir.resolve("bahalo.json").writeText(json)
    Config.instance = Config.load()
}

fun beacon(x: Int, z: Int, level: Int, vararg rgb: Float) =
    class_2580(class_2338(x, 64, z), world, level, listOf(class_2580.class_2581(rgb, 1)))

fun lines(beacons: List<class_2580>, player: class_742? = null) = frame(beacons, player).map { it.toString() }
