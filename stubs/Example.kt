// The host's part: loads the mod, joins a world, renders one frame and prints what was drawn.
// Arguments: the player's name, then beacons as x,y,z,level,r,g,b.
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
    ClientPlayConnectionEvents.JOIN.listeners.forEach { it.onPlayReady(null, null, client) }
    return world
}

/** One frame, seen from the origin: beacons and entities through their registered renderers, then the player. */
fun frame(beacons: List<class_2580>, player: class_742?): List<Drawn> {
    val client = class_310.method_1551()
    val matrices = class_4587()
    val vertexConsumers = class_4597()
    fun at(pos: class_243, draw: () -> Unit) {
        matrices.method_22903()
        matrices.method_22904(pos.field_1352, pos.field_1351, pos.field_1350)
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
        if (renderer.method_3933(entity, null, .0, .0, .0))
            at(entity.method_19538()) {
                renderer.method_3936(entity, 0f, 0f, matrices, vertexConsumers, 0xF000F0)
            }
    }
    if (player != null) at(player.method_19538()) {
        PlayerEntityRendererMixin().render(player, 0f, 0f, matrices, vertexConsumers, 0xF000F0, CallbackInfo("method_4215", false))
    }
    return vertexConsumers.draws.map { (layer, consumer) -> Drawn(layer.texture == Entry.texture, consumer.vertices) }
}

/** A ring or a beam as its vertices show it. */
class Drawn(private val ring: Boolean, val vertices: List<class_4588.Vertex>) {
    /** Centre (middle of x and z, bottom of y); for a ring each distinct (radius, height) of its vertices. */
    override fun toString(): String {
        val xs = vertices.map { it.pos.x }; val ys = vertices.map { it.pos.y }; val zs = vertices.map { it.pos.z }
        val x = (xs.min() + xs.max()) / 2.0; val y = ys.min().toDouble(); val z = (zs.min() + zs.max()) / 2.0
        fun round(d: Double) = (d * 100).roundToInt() / 100.0
        val shape = if (ring) "edges " + vertices.map { round(hypot(it.pos.x - x, it.pos.z - z)) to round(it.pos.y - y) }.distinct().sortedBy { it.first }
            else "width %.2f height %.0f".format(xs.max() - xs.min(), ys.max() - ys.min())
        return "%s %d at (%.2f, %.2f, %.2f) %s rgba %s".format(if (ring) "ring" else "beam", vertices.size, x, y, z, shape, vertices[0].rgba)
    }
}
