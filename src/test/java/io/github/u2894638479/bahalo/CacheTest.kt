/*
 * Checks the client cache with live beacons. A beacon is written to bahalo_cache.json when its
 * state changes, and blue beacons within combineRadius of each other merge into one.
 */
package io.github.u2894638479.bahalo

import io.github.u2894638479.bahalo.cache.BeaconCacheMap
import net.minecraft.*
import kotlin.io.path.*
import kotlin.test.*

class CacheTest {
    @Test
    fun `beacons recorded, not drawn, with the client cache on`() {
        useConfig("""{"special": {"clientCache": true}}""")
        val red = beacon(40, 0, 3, 1f, 0f, 0f)
        val renderer = class_5616.factories[class_2591.field_11890]!!.create(null)
        fun draw(b: class_2580) = class_4597().also { renderer.method_3541(b, 0f, class_4587(), it, 0, 0) }.draws
        assertEquals(listOf(), draw(red))
        val file = configDir.resolve("bahalo_cache.json")
        assertTrue(file.readText().contains("""{"x":40,"y":64,"z":0},{"segments":[{"height":1,"color":{"r":255,"g":0,"b":0}}],"level":3}"""))
        file.deleteIfExists()
        // neither an unchanged beacon nor one with no beam segments is written
        draw(red)
        draw(class_2580(class_2338(50, 64, 0), world, 3, listOf()))
        assertFalse(file.exists())
        // one that lost its beam is dropped
        draw(class_2580(class_2338(40, 64, 0), world, 0, listOf()))
        assertFalse("\"x\":40" in file.readText())
    }

    @Test
    fun `equal beacons in a chain combined`() {
        useConfig("""{"special": {"clientCache": true, "combineBeacon": true, "combineRadius": 5.0},
            "levels": {"3": [{"radius": 4.0, "height": 2.0}]}}""")
        // The blue beacons at x 0, 3 and 6 are 3 apart, within 5, so all three chain into one
        // although the ends are 6 apart. The yellow one, 2 away, keeps its own beam.
        val beacons = listOf(0, 6, 3).map { beacon(it, 0, 1, 0f, 0f, 1f) } + beacon(3, 2, 1, 1f, 1f, 0f)
        BeaconCacheMap.current!!.clear()
        // Three level-1 beacons get the level-3 ring, and the merged beam is 0.69 wide against
        // 0.40 for a single beacon.
        assertEquals(listOf(
            "beam 16 at (3.50, 64.00, 0.50) width 0.69 height 1024 rgba [0, 0, 255, 255]",
            "ring 2416 at (3.50, 66.00, 0.50) edges [(3.85, 0.0), (4.0, 0.2), (4.15, 0.0)] rgba [0, 0, 255, 255]",
            "beam 16 at (3.50, 64.00, 2.50) width 0.40 height 1024 rgba [255, 255, 0, 255]"), lines(beacons))
    }
}
