package io.github.u2894638479.bahalo

import example.frame
import io.github.u2894638479.bahalo.cache.BeaconCache
import io.github.u2894638479.bahalo.cache.BeaconCacheMap
import io.github.u2894638479.bahalo.config.ColorSampler
import io.github.u2894638479.bahalo.math.Vec3L
import io.github.u2894638479.kotlinmcui.math.Color
import net.minecraft.*
import kotlin.io.path.*
import kotlin.math.*
import kotlin.test.*

class CacheTest {
    @Test
    fun `beacons recorded, not drawn, with the client cache on`() {
        useConfig("""{"special": {"clientCache": true}}""")
        val red = beacon(40, 0, 3, 1f, 0f, 0f)
        val renderer = class_5616.factories[class_2591.field_11890]!!.create(null)
        fun draw(b: class_2580) = class_4597().also { renderer.method_3541(b, 0f, class_4587(), it, 0, 0) }.draws
        assertEquals(listOf(), draw(red))
        assertEquals(BeaconCache(listOf(ColorSampler.Segment(1, Color(1f, 0f, 0f))), 3), BeaconCacheMap.current!![Vec3L(40, 64, 0)])
        assertTrue(configDir.resolve("bahalo_cache.json").deleteIfExists())
        draw(red)
        assertFalse(configDir.resolve("bahalo_cache.json").exists())
        draw(class_2580(class_2338(50, 64, 0), world, 3, listOf()))
        assertNull(BeaconCacheMap.current!![Vec3L(50, 64, 0)])
    }

    @Test
    fun `equal beacons in a chain combined`() {
        useConfig("""{"special": {"clientCache": true, "combineBeacon": true, "combineRadius": 5.0},
            "levels": {"3": [{"radius": 4.0, "height": 2.0}]}}""")
        val beacons = listOf(0, 6, 3).map { beacon(it, 0, 1, 0f, 0f, 1f) } + beacon(3, 2, 1, 1f, 1f, 0f)
        BeaconCacheMap.current!!.clear()
        val (beam, ring, yellow) = frame(beacons, null)
        assertNear(listOf(3.5, 64.0, .5), beam.centre)
        assertEquals(.4 * sqrt(3.0), beam.width.toDouble(), .01)
        assertNear(listOf(3.5, 66.0, .5), ring.centre)
        assertNear(listOf(3.5, 64.0, 2.5), yellow.centre)
        assertEquals(listOf(255, 255, 0, 255), yellow.colours[0])
    }
}
