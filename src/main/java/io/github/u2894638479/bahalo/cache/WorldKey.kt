package io.github.u2894638479.bahalo.cache

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310

/**
 * The world a cache belongs to: the server's address, or the singleplayer save's name, and the dimension.
 */
@Environment(EnvType.CLIENT)
@Serializable
data class WorldKey(val world: String, val dimension: String) {
    companion object {
        /** Null when the client is in no world. */
        val current get() = class_310.method_1551().let { client ->
            client.field_1687?.let {
                WorldKey(
                    client.method_1558()?.field_3761 ?: client.method_1576()?.method_27728()?.method_150() ?: "",
                    it.method_27983().method_29177().toString()
                )
            }
        }
    }
}
