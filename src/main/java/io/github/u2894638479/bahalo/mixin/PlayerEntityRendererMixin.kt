/*
 * Hooks the player renderer so that, once it has drawn a player, renderPlayerRing draws that
 * player's rings with the same matrices and vertex consumers.
 */
package io.github.u2894638479.bahalo.mixin

import io.github.u2894638479.bahalo.render.renderPlayerRing
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1007
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_742
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Environment(EnvType.CLIENT)
@Mixin(class_1007::class)
class PlayerEntityRendererMixin {
    /**
     * TAIL runs at the target's last return. The handler takes the target's parameters plus
     * CallbackInfo and passes only tickDelta on, widened to Double.
     */
    @Inject(method = ["method_4215"], at = [At("TAIL")])
    fun render(
        player: class_742, yaw: Float, tickDelta: Float,
        matrices: class_4587, vertexConsumers: class_4597, light: Int, ci: CallbackInfo
    ) = renderPlayerRing(player, vertexConsumers, matrices, tickDelta.toDouble())
}
