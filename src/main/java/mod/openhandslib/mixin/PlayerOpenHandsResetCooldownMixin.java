/*
 * Cancels vanilla Player.resetAttackStrengthTicker while the mode is active and calls
 * HandAttackCooldown.resetMainHandForMining instead; an auto spin attack or inactive mode leaves
 * the vanilla reset in place.
 */
package mod.openhandslib.mixin;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.cooldown.HandAttackCooldown;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps vanilla attack-ticker reset from fighting per-hand mono-hands state.
 */
@Mixin(Player.class)
public abstract class PlayerOpenHandsResetCooldownMixin {

	@Inject(method = "resetAttackStrengthTicker", at = @At("HEAD"), cancellable = true)
	private void openHandsLib$resetAttackCooldown(CallbackInfo ci) {
		Player player = (Player) (Object) this;
		if (player.isAutoSpinAttack() || !OpenHandsLib.isActive(player)) {
			return;
		}
		// Cancellation stops the shared vanilla ticker from being reset, so only the per-hand
		// reset below takes effect.
		ci.cancel();
		HandAttackCooldown.resetMainHandForMining(player);
	}
}
