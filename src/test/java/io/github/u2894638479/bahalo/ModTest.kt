/*
 * Renders frames through the test host and checks the drawn shapes as text. It covers halo detail
 * with distance, player rings and sub-rings, FADE alpha round a ring, rotation, colour sampling
 * and config loading.
 */
package io.github.u2894638479.bahalo

import example.frame
import io.github.u2894638479.bahalo.config.ColorSampler
import io.github.u2894638479.bahalo.config.Config
import io.github.u2894638479.bahalo.render.rotation
import io.github.u2894638479.kotlinmcui.math.Color
import net.minecraft.*
import kotlin.io.path.*
import kotlin.math.*
import kotlin.test.*

class ModTest {
    @Test
    fun `halo round a live beacon, fewer segments far away`() {
        useConfig("""{"levels": {"2": [{"radius": 3.0, "height": 4.0, "cycle": 0}]}}""")
        // Both beacons are level 2. The one 2000 blocks from the origin camera gets a ring of 976
        // vertices instead of 2416.
        val drawn = lines(listOf(beacon(10, 0, 2, 0f, 1f, 0f), beacon(2000, 0, 2, 0f, 1f, 0f)))
        // The ring is drawn before the beam. Its inner and outer rims lie at 3 ∓ 0.15, half the
        // default 0.3 width, and its middle is raised 0.2.
        assertEquals(listOf(
            "ring 2416 at (10.50, 68.00, 0.50) edges [(2.85, 0.0), (3.0, 0.2), (3.15, 0.0)] rgba [0, 255, 0, 255]",
            "beam 16 at (10.50, 64.00, 0.50) width 0.40 height 1024 rgba [0, 255, 0, 255]"), drawn.take(2))
        assertTrue(drawn[2].startsWith("ring 976 "))
    }

    @Test
    fun `player rings by name, turned by yaw, sub-ring on the radius`() {
        useConfig("""{"players": {"Alex": [{"radius": 2.0, "height": 1.0, "cycle": 0,
            "subRings": [{"cycle": 0, "ringInfo": {"radius": 0.5, "height": 0.0}}]}]}}""")
        val alex = class_742(world, "Alex").apply { pos = class_243(5.0, 70.0, 5.0); yaw = 90f }
        val (ring, sub) = lines(listOf(), alex)
        assertTrue(ring.startsWith("ring 2416 at (5.00, 72.50, 5.00) edges [(1.85, 0.0), (2.0, 0.2), (2.15, 0.0)]"))
        // With yaw 90 the sub-ring sits 2 blocks along +x from Alex, on the parent's radius, and
        // is white.
        assertEquals("ring 2416 at (7.00, 72.51, 5.00) edges [(0.35, 0.0), (0.5, 0.2), (0.65, 0.0)] rgba [255, 255, 255, 255]", sub)
        assertEquals(listOf(), lines(listOf(), class_742(world, "Bob")))
    }

    @Test
    fun `fading colour follows the angle round the ring`() {
        useConfig("""{"levels": {"1": [{"cycle": 0, "style": "FADE"}]}}""")
        for (v in frame(listOf(beacon(0, 0, 1, 1f, 1f, 1f)), null)[0].vertices) {
            val t = (atan2(v.pos.z - .5, v.pos.x - .5) / (2 * PI) + 1.5) % 1 // angle 0 faces -x after the half-turn
            // Vertices within 1% of the seam are skipped, since t wraps there between 0 and 1.
            if (t in .01..0.99) assertEquals(255 * (1 - t), v.rgba[3].toDouble(), 2.0)
        }
    }

    @Test
    fun rotation() {
        // 10 of 40 ticks is a quarter turn: 2π·10/40 = π/2.
        assertEquals(PI.toFloat() / 2, rotation(10, .0, 40))
        // The tick is reduced modulo the cycle while still a Long, so even a huge tick gives an
        // angle within one turn.
        assertTrue(rotation(Long.MAX_VALUE - 7, .9, 400) in 0f..(2 * PI).toFloat())
        // Kotlin's % keeps the dividend's sign, so 30 % -40 is 30, and a negative cycle only flips
        // the sign: 2π·30.5/-40.
        assertEquals(-rotation(30, .5, 40), rotation(30, .5, -40))
    }

    @Test
    fun `sampled colours`() {
        val segments = listOf(ColorSampler.Segment(3, Color(1f, 0f, 0f)), ColorSampler.Segment(1, Color(0f, 0f, 1f)))
        assertEquals(Color(0f, 0f, 1f), ColorSampler.TOP.sample(segments))
        assertEquals(Color(.75f, 0f, .25f), ColorSampler.AVERAGE.sample(segments))
    }

    @Test
    fun `config missing, written by hand, broken`() {
        val file = configDir.resolve("bahalo.json").apply { deleteIfExists() }
        // the defaults are used, then read back from the file written
        repeat(2) { assertEquals(1, Config.load().levels[4].size) }
        file.writeText("""{"special": {"clientCache": true}, "levels": {"7": [{"radius": 9.0}]}}""")
        // A levels map in the file replaces the whole default map, so level 1 has no rings.
        assertEquals(listOf(true, 9.0, 0), Config.load().run { listOf(special.clientCache, levels[7][0].radius, levels[1].size) })
        file.writeText("{ broken")
        assertEquals(1, Config.load().levels[4].size)
        assertEquals("{ broken", file.readText())
    }
}
