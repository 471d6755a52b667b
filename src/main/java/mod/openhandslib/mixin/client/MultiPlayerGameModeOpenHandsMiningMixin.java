/*
 * Hooks the head of MultiPlayerGameMode.stopDestroyBlock to call OpenHandsLib.clearMiningSession
 * for the local player before the vanilla stop logic runs.
 */
package mod.openhandslib.mixin.client;

import mod.openhandslib.api.OpenHandsLib;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the mining session when block destruction stops.
 */
@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeOpenHandsMiningMixin {

	@Shadow
	@Final
	private Minecraft minecraft;

	@Inject(method = "stopDestroyBlock", at = @At("HEAD"))
	private void openHandsLib$clearMiningSession(CallbackInfo ci) {
		// The current player is read through the shadowed minecraft field and may be null, in
		// which case nothing is cleared.
		if (this.minecraft.player != null) {
			OpenHandsLib.clearMiningSession(this.minecraft.player);
		}
	}
}
