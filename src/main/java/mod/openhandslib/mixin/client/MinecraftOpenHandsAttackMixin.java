/*
 * At the head of Minecraft.startAttack, when a local player exists and the mode is active, the
 * vanilla method is skipped and its boolean result comes from ClientAttackInput.startAttack.
 */
package mod.openhandslib.mixin.client;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.client.ClientAttackInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes attack starts through {@link ClientAttackInput} while mono-hands mode is active.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftOpenHandsAttackMixin {

	@Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
	private void openHandsLib$startAttack(CallbackInfoReturnable<Boolean> cir) {
		Minecraft minecraft = (Minecraft) (Object) this;
		LocalPlayer player = minecraft.player;
		if (player == null || !OpenHandsLib.isActive(player)) {
			return;
		}
		// Setting the return value cancels the vanilla body; the null-player and inactive cases
		// fall through to it.
		cir.setReturnValue(ClientAttackInput.startAttack(minecraft));
	}
}
