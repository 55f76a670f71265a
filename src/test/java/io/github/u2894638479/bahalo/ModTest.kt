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
        val (ring, beam, far) = frame(listOf(beacon(10, 0, 2, 0f, 1f, 0f), beacon(2000, 0, 2, 0f, 1f, 0f)), null)
        assertNear(listOf(10.5, 68.0, .5), ring.centre)
        assertEquals(setOf(2.85 to .0, 3.15 to .0, 3.0 to .2), ring.edges)
        assertEquals(setOf(listOf(0, 255, 0, 255)), (ring.colours + beam.colours).toSet())
        assertFalse(beam.ring)
        assertEquals(12 * 200 + 16, ring.count)
        assertEquals(12 * 80 + 16, far.count)
    }

    @Test
    fun `player rings by name, turned by yaw, sub-ring on the radius`() {
        useConfig("""{"players": {"Alex": [{"radius": 2.0, "height": 1.0, "cycle": 0,
            "subRings": [{"cycle": 0, "ringInfo": {"radius": 0.5, "height": 0.0}}]}]}}""")
        val alex = class_742(world, "Alex").apply { pos = class_243(5.0, 70.0, 5.0); yaw = 90f }
        val (ring, sub) = frame(listOf(), alex)
        assertNear(listOf(5.0, 72.5, 5.0), ring.centre)
        assertNear(listOf(7.0, 72.51, 5.0), sub.centre)
        assertEquals(listOf(), frame(listOf(), class_742(world, "Bob")))
    }

    @Test
    fun `fading colour follows the angle round the ring`() {
        useConfig("""{"levels": {"1": [{"cycle": 0, "style": "FADE"}]}}""")
        frame(listOf(beacon(0, 0, 1, 1f, 1f, 1f)), null).first().vertices.forEach {
            // the ring's angle 0 faces -x after its fixed half-turn
            val t = (atan2(it.pos.z - .5, it.pos.x - .5) / (2 * PI) + 1.5) % 1
            if (t in .01..0.99) assertEquals(255 * (1 - t), it.rgba[3].toDouble(), 2.0)
        }
    }

    @Test
    fun rotation() {
        assertEquals(0f, rotation(12345, .5, 0))
        assertEquals(PI.toFloat() / 2, rotation(10, .0, 40))
        assertTrue(rotation(Long.MAX_VALUE - 7, .9, 400) in 0f..(2 * PI).toFloat())
        assertEquals(-rotation(30, .5, 40), rotation(30, .5, -40))
    }

    @Test
    fun `sampled colours`() {
        val segments = listOf(ColorSampler.Segment(3, Color(1f, 0f, 0f)), ColorSampler.Segment(1, Color(0f, 0f, 1f)))
        assertEquals(Color(0f, 0f, 1f), ColorSampler.TOP.sample(segments))
        assertEquals(Color(.75f, 0f, .25f), ColorSampler.AVERAGE.sample(segments))
        assertEquals(Color(1f, 1f, 1f), ColorSampler.TOP.sample(listOf()))
    }

    @Test
    fun `config missing, written by hand, broken`() {
        val file = configDir.resolve("bahalo.json")
        file.deleteIfExists()
        assertEquals(1, Config.load().levels[4].size)
        assertEquals(1, Config.load().levels[4].size)
        file.writeText("""{"special": {"clientCache": true}, "levels": {"7": [{"radius": 9.0}]}}""")
        Config.load().let {
            assertTrue(it.special.clientCache)
            assertEquals(9.0, it.levels[7].single().radius)
            assertEquals(listOf(), it.levels[1])
        }
        file.writeText("{ broken")
        assertEquals(1, Config.load().levels[4].size)
        assertEquals("{ broken", file.readText())
    }
}
