// Stand-in for the Minecraft 1.20 client under intermediary names: only the members the mod calls,
// each doing plain work; the game, its world and its renderer are not rebuilt.
package net.minecraft

import org.joml.Matrix4f
import org.joml.Quaternionf
import org.joml.Vector3f
import kotlin.math.hypot

data class class_2338(val x: Int, val y: Int, val z: Int) { // BlockPos
    fun method_10263() = x; fun method_10264() = y; fun method_10260() = z
    fun method_46558() = class_243(x + .5, y + .5, z + .5)
}

data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) { // Vec3d
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1022(o: class_243) = hypot(hypot(field_1352 - o.field_1352, field_1351 - o.field_1351), field_1350 - o.field_1350)
}

data class class_2960(val namespace: String, val path: String) { // Identifier
    override fun toString() = "$namespace:$path"
}

class class_4587 { // MatrixStack
    class class_4665(val position: Matrix4f) { fun method_23761() = position }
    private val stack = ArrayDeque(listOf(class_4665(Matrix4f())))
    private val m get() = stack.last().position
    fun method_23760() = stack.last()
    fun method_22903() = stack.addLast(class_4665(Matrix4f(m)))
    fun method_22909() { stack.removeLast() }
    fun method_22904(x: Double, y: Double, z: Double) { m.translate(x.toFloat(), y.toFloat(), z.toFloat()) }
    fun method_22905(x: Float, y: Float, z: Float) { m.scale(x, y, z) }
    fun method_22907(q: Quaternionf) { m.rotate(q) }
}

fun interface class_7833 { // RotationAxis
    fun rotation(angle: Float): Quaternionf
    companion object {
        val field_40714 = class_7833 { Quaternionf().rotationX(it) }
        val field_40716 = class_7833 { Quaternionf().rotationY(it) }
    }
}

data class class_1921(val texture: class_2960, val translucent: Boolean) { // RenderLayer, drawn as quads
    companion object { fun method_23592(texture: class_2960, translucent: Boolean) = class_1921(texture, translucent) }
}

/** VertexConsumerProvider: keeps each buffer it hands out, one per draw. */
class class_4597 {
    val draws = mutableListOf<Pair<class_1921, class_4588>>()
    fun getBuffer(layer: class_1921) = class_4588().also { draws += layer to it }
}

/** VertexConsumer: keeps each vertex's position, through the matrix, and colour. */
class class_4588 {
    class Vertex(val pos: Vector3f, var rgba: List<Int> = listOf())
    val vertices = mutableListOf<Vertex>()
    /**
     * Only position and colour are kept. Texture, overlay, light and normal are dropped and
     * method_1344 does nothing, whereas the game's consumer writes every element into its buffer.
     */
    fun method_22918(m: Matrix4f, x: Float, y: Float, z: Float) = apply { vertices += Vertex(m.transformPosition(Vector3f(x, y, z))) }
    fun method_1336(r: Int, g: Int, b: Int, a: Int) = apply { vertices.last().rgba = listOf(r, g, b, a) }
    fun method_22913(u: Float, v: Float) = this; fun method_22922(overlay: Int) = this
    fun method_22916(light: Int) = this; fun method_22914(x: Float, y: Float, z: Float) = this
    fun method_1344() {}
}

class class_310 { // MinecraftClient
    var field_1687: class_638? = null
    var server: class_642? = null; fun method_1558() = server
    var integratedServer: class_1132? = null; fun method_1576() = integratedServer
    val field_1773 = class_757()
    companion object { private val instance = class_310(); fun method_1551() = instance }
}
class class_757 { val camera = class_4184(); fun method_19418() = camera } // GameRenderer
/**
 * The camera never leaves the origin here, unlike the game's, which follows the viewer.
 */
class class_4184 { val pos = class_243(.0, .0, .0); fun method_19326() = pos } // Camera
class class_642(val field_3761: String) // ServerInfo: address
class class_1132(private val levelName: String) { fun method_27728() = class_5219(levelName) } // IntegratedServer
class class_5219(private val levelName: String) { fun method_150() = levelName } // SaveProperties
class class_5321(private val value: class_2960) { fun method_29177() = value } // RegistryKey

open class class_1937(private val key: class_5321) { // World
    var time = 0L; fun method_8510() = time
    fun method_27983() = key
}
class class_638(key: class_5321) : class_1937(key) { // ClientWorld
    private val entities = mutableListOf<class_1297>()
    fun method_2942(id: Int, entity: class_1297) { entities += entity }
    fun method_18112(): List<class_1297> = entities
}

class class_2561(val string: String) // Text
class class_2487 // NbtCompound
class class_4604 // Frustum

abstract class class_1297(val type: class_1299<*>?, private val world: class_1937) { // Entity
    var pos = class_243(.0, .0, .0)
    var yaw = 0f; var pitch = 0f
    open fun method_5477() = class_2561("")
    fun method_36454() = yaw; fun method_36455() = pitch
    fun method_37908() = world; fun method_19538() = pos; fun method_30950(tickDelta: Float) = pos
    protected open fun method_5693() {}
    protected open fun method_5749(nbt: class_2487?) {}
    protected open fun method_5652(nbt: class_2487?) {}
    /**
     * Always false here, whereas the game's entity compares its distance from the camera with its
     * render distance.
     */
    open fun method_5727(cameraX: Double, cameraY: Double, cameraZ: Double) = false
    open fun method_5640(distance: Double) = false
}
class class_742(world: class_1937, private val name: String) : class_1297(null, world) { // AbstractClientPlayerEntity
    override fun method_5477() = class_2561(name)
}

typealias EntityFactory<T> = (class_1299<T>, class_1937) -> T
class class_1299<T : class_1297>(private val factory: EntityFactory<T>, private val group: class_1311) { // EntityType
    fun method_5883(world: class_1937) = factory(this, world)
    class class_1300<T : class_1297>(private val factory: EntityFactory<T>, private val group: class_1311) { // Builder
        fun method_5905(id: String) = class_1299(factory, group)
        companion object { fun <T : class_1297> method_5903(factory: EntityFactory<T>, group: class_1311) = class_1300(factory, group) }
    }
}
enum class class_1311 { field_17715 } // SpawnGroup: MISC

class class_2378<V> { // Registry
    val entries = mutableMapOf<String, V>()
    companion object { fun <V, T : V> method_10226(registry: class_2378<V>, id: String, entry: T) = entry.also { registry.entries[id] = it } }
}
object class_7923 { val field_41177 = class_2378<class_1299<*>>() } // Registries: ENTITY_TYPE

abstract class class_897<T : class_1297>(ctx: class_5617.class_5618?) { // EntityRenderer
    abstract fun method_3931(entity: T?): class_2960
    /**
     * Always false here, so the host draws an entity only if its renderer overrides this. The
     * game's renderer asks the entity and then checks the frustum.
     */
    open fun method_3933(entity: T?, frustum: class_4604?, x: Double, y: Double, z: Double) = false
    /**
     * Draws nothing, whereas the game's renderer draws the entity's name label when it has one.
     */
    open fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, vertexConsumers: class_4597, light: Int) {}
    open fun method_23169(entity: T?, tickDelta: Float) = class_243(.0, .0, .0)
}
fun interface class_5617<T : class_1297> { // EntityRendererFactory
    fun create(ctx: class_5618?): class_897<T>
    class class_5618
}
object class_5619 { // EntityRenderers
    val factories = mutableMapOf<class_1299<*>, class_5617<*>>()
    fun <T : class_1297> method_32173(type: class_1299<T>, factory: class_5617<T>) { factories[type] = factory }
}

class class_2591<T> { companion object { val field_11890 = class_2591<class_2580>() } } // BlockEntityType: BEACON
class class_2580(private val pos: class_2338, private val world: class_1937?, var field_11803: Int, private val segments: List<class_2581>) { // BeaconBlockEntity
    class class_2581(private val color: FloatArray, private val height: Int) { // BeamSegment
        fun method_10944() = color; fun method_10943() = height
    }
    fun method_11016() = pos; fun method_10997() = world
    fun method_10937() = if (field_11803 > 0) segments else listOf(); fun method_11015() = false
}
fun interface class_5614 { // BlockEntityRendererFactory (beacons are the only block entity here)
    fun create(ctx: class_5615?): class_822
    class class_5615
}
object class_5616 { // BlockEntityRendererFactories
    val factories = mutableMapOf<class_2591<*>, class_5614>()
    fun method_32144(type: class_2591<*>, factory: class_5614) { factories[type] = factory }
}

open class class_822(ctx: class_5614.class_5615?) { // BeaconBlockEntityRenderer
    open fun method_33893() = 64
    open fun method_33891(entity: class_2580?, cameraPos: class_243?) = false
    /** Draws the beacon's beam segments one above the other; the topmost reaches up to 1024. */
    open fun method_3541(entity: class_2580, tickDelta: Float, matrices: class_4587, vertexConsumers: class_4597, light: Int, overlay: Int) {
        var y = 0
        entity.method_10937().forEachIndexed { i, s ->
            val height = if (i == entity.method_10937().size - 1) 1024 else s.method_10943()
            method_3543(matrices, vertexConsumers, tickDelta, entity.method_10997()?.method_8510() ?: 0, y, height, s.method_10944())
            y += s.method_10943()
        }
    }
    companion object {
        /** Draws a beam's four sides, 0.4 wide round the block's centre, as quads in the given colour. */
        fun method_3543(matrices: class_4587, vertexConsumers: class_4597, tickDelta: Float, worldTime: Long, yOffset: Int, maxY: Int, color: FloatArray) {
            // This draws one opaque, untextured box. The game's beam also has a translucent outer
            // layer and turns with worldTime and tickDelta, both of which are ignored here.
            val consumer = vertexConsumers.getBuffer(class_1921.method_23592(class_2960("minecraft", "textures/entity/beacon_beam.png"), false))
            val m = matrices.method_23760().method_23761()
            val c = color.map { (it * 255).toInt() }
            val corners = listOf(.3f, .3f, .7f, .3f, .7f, .7f, .3f, .7f, .3f, .3f)
            for (i in 0..6 step 2) for ((j, y) in listOf(0 to yOffset, 0 to yOffset + maxY, 2 to yOffset + maxY, 2 to yOffset))
                consumer.method_22918(m, corners[i + j], y.toFloat(), corners[i + j + 1]).method_1336(c[0], c[1], c[2], 255).method_1344()
        }
    }
}
class class_1007 // PlayerEntityRenderer: the mixin hooks its render, method_4215
