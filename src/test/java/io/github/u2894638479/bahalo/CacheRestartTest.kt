/*
 * Starts a game whose bahalo_cache.json already holds one beacon, with the client cache on, and
 * renders no live beacon. The cache entity must still draw the stored beacon, and must draw
 * nothing once the client has no world.
 */
package io.github.u2894638479.bahalo

import net.minecraft.*
import kotlin.io.path.*
import kotlin.test.*

class CacheRestartTest {
    @Test
    fun `cached beacons drawn from a file written before`() {
        // With structured map keys the map is stored as a flat array of key then value, and the
        // world name matches the save that join uses.
        configDir.resolve("bahalo_cache.json").writeText("""[{"world":"Example","dimension":"minecraft:overworld"},
            [{"x":100,"y":70,"z":-20},{"segments":[{"height":2,"color":{"r":255,"g":0,"b":0}},
            {"height":3,"color":{"r":0,"g":255,"b":0}}],"level":2}]]""")
        // Level 2's ring sits 5 above the beacon, at y 75, in the top segment's green.
        useConfig("""{"special": {"clientCache": true}, "levels": {"2": [{"radius": 3.0, "height": 5.0}]}}""")
        val entity = world.method_18112().single()
        assertEquals(listOf(
            "beam 16 at (100.50, 70.00, -19.50) width 0.40 height 2 rgba [255, 0, 0, 255]",
            "beam 16 at (100.50, 72.00, -19.50) width 0.40 height 1024 rgba [0, 255, 0, 255]",
            "ring 2416 at (100.50, 75.00, -19.50) edges [(2.85, 0.0), (3.0, 0.2), (3.15, 0.0)] rgba [0, 255, 0, 255]"),
            lines(listOf()))

        class_310.method_1551().field_1687 = null
        val renderer = (class_5619.factories[entity.type] as class_5617<class_1297>).create(null)
        assertEquals(listOf(), class_4597().also { renderer.method_3936(entity, 0f, 0f, class_4587(), it, 0) }.draws)
    }
}
