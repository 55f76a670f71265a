// The host's part, as the game would do it: loads the mod, joins a world, renders one frame and
// prints each thing drawn. Arguments: the player's name, then beacons as x,y,z,level,r,g,b.
package example

import io.github.u2894638479.bahalo.Entry
import io.github.u2894638479.bahalo.mixin.PlayerEntityRendererMixin
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.*
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import kotlin.math.hypot
import kotlin.math.roundToInt

fun main(args: Array<String>) {
    Entry().onInitializeClient()
    val world = join()
    val beacons = args.drop(1).map { arg ->
        val v = arg.split(',')
        val color = v.drop(4).map { it.toFloat() }.toFloatArray()
        class_2580(class_2338(v[0].toInt(), v[1].toInt(), v[2].toInt()), world, v[3].toInt(), listOf(class_2580.class_2581(color, 1)))
    }
    frame(beacons, class_742(world, args.getOrElse(0) { "Steve" })).forEach(::println)
}

/** Joins a singleplayer world's overworld and fires JOIN. */
fun join(): class_638 {
    val client = class_310.method_1551()
    val world = class_638(class_5321(class_2960("minecraft", "overworld")))
    client.field_1687 = world
    client.integratedServer = class_1132("Example")
    ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client)
    return world
}

/** One frame: beacons, then the world's entities, each through its registered renderer, then the player. */
@Suppress("UNCHECKED_CAST")
fun frame(beacons: List<class_2580>, player: class_742?): List<Drawn> {
    val client = class_310.method_1551()
    val camera = client.field_1773.method_19418().method_19326()
    val matrices = class_4587()
    val vertexConsumers = class_4597()
    fun at(pos: class_243, draw: () -> Unit) {
        matrices.method_22903()
        matrices.method_22904(pos.field_1352 - camera.field_1352, pos.field_1351 - camera.field_1351, pos.field_1350 - camera.field_1350)
        draw()
        matrices.method_22909()
    }
    val beaconRenderer = class_5616.factories[class_2591.field_11890]!!.create(null)
    beacons.forEach {
        val pos = it.method_11016()
        at(class_243(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble())) {
            beaconRenderer.method_3541(it, 0f, matrices, vertexConsumers, 0xF000F0, 0xA0000)
        }
    }
    client.field_1687?.method_18112()?.forEach { entity ->
        val renderer = (class_5619.factories[entity.type] as class_5617<class_1297>).create(null)
        if (renderer.method_3933(entity, null, camera.field_1352, camera.field_1351, camera.field_1350))
            at(entity.method_19538()) {
                renderer.method_3936(entity, 0f, 0f, matrices, vertexConsumers, 0xF000F0)
            }
    }
    if (player != null) at(player.method_19538()) {
        PlayerEntityRendererMixin().render(player, 0f, 0f, matrices, vertexConsumers, 0xF000F0, CallbackInfo("method_4215", false))
    }
    return vertexConsumers.draws.map { (layer, consumer) -> Drawn(layer.texture == Entry.texture, consumer.vertices) }
}

/** A ring or a beam as its vertices show it, in world coordinates (the camera is at the origin). */
class Drawn(val ring: Boolean, val vertices: List<class_4588.Vertex>) {
    val count = vertices.size
    private val xs = vertices.map { it.pos.x }
    private val ys = vertices.map { it.pos.y }
    private val zs = vertices.map { it.pos.z }
    /** Middle of the x and z extent, bottom of the y extent. */
    val centre = listOf((xs.min() + xs.max()) / 2.0, ys.min().toDouble(), (zs.min() + zs.max()) / 2.0)
    val width = xs.max() - xs.min()
    val height = ys.max() - ys.min()
    /** Each distinct (distance from the centre line, height above the bottom) a vertex stands at. */
    val edges = vertices.map { round(hypot(it.pos.x - centre[0], it.pos.z - centre[2])) to round(it.pos.y - centre[1]) }.toSet()
    val colours = vertices.map { it.rgba }
    private fun round(d: Double) = (d * 100).roundToInt() / 100.0

    override fun toString() = "%s %d vertices at (%.2f, %.2f, %.2f) ".format(if (ring) "ring" else "beam", count, centre[0], centre[1], centre[2]) +
        (if (ring) "edges (radius, height) ${edges.sortedBy { it.first }}" else "width %.2f height %.0f".format(width, height)) +
        " colour rgba${colours.first()}"
}
