package io.github.u2894638479.bahalo

import example.frame
import io.github.u2894638479.bahalo.cache.BeaconCache
import io.github.u2894638479.bahalo.cache.WorldKey
import io.github.u2894638479.bahalo.config.ColorSampler.Segment
import io.github.u2894638479.bahalo.math.Vec3L
import io.github.u2894638479.kotlinmcui.math.Color
import kotlinx.serialization.json.Json
import net.minecraft.*
import kotlin.io.path.*
import kotlin.test.*

class CacheRestartTest {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun `cached beacons drawn from a file written before`() {
        val cache = BeaconCache(listOf(Segment(2, Color(1f, 0f, 0f)), Segment(3, Color(0f, 1f, 0f))), 2)
        configDir.resolve("bahalo_cache.json").writeText(Json { allowStructuredMapKeys = true }.encodeToString(
            mapOf(WorldKey("Example", "minecraft:overworld") to mapOf(Vec3L(100, 70, -20) to cache))))
        useConfig("""{"special": {"clientCache": true}, "levels": {"2": [{"radius": 3.0, "height": 5.0}]}}""")
        val entity = world.method_18112().single()
        val (low, top, ring) = frame(listOf(), null)
        assertNear(listOf(100.5, 70.0, -19.5, 2.0), low.centre + low.height.toDouble())
        assertNear(listOf(100.5, 72.0, -19.5, 1024.0), top.centre + top.height.toDouble())
        assertNear(listOf(100.5, 75.0, -19.5), ring.centre)
        assertEquals(listOf(0, 255, 0, 255), ring.colours[0])

        class_310.method_1551().field_1687 = null
        val renderer = (class_5619.factories[entity.type] as class_5617<class_1297>).create(null)
        assertEquals(listOf(), class_4597().also { renderer.method_3936(entity, 0f, 0f, class_4587(), it, 0) }.draws)
    }
}
