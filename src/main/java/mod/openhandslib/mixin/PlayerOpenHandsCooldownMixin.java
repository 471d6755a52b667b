/*
 * Substitutes figures from HandAttackCooldown for two vanilla Player queries, the attack strength
 * scale and the current item's attack strength delay. Both hooks share one guard, so vanilla
 * values stay in force during an auto spin attack or when the mode is inactive.
 */
package mod.openhandslib.mixin;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.cooldown.HandAttackCooldown;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides vanilla main-hand attack cooldown values when mono-hands mode is active.
 */
@Mixin(Player.class)
public abstract class PlayerOpenHandsCooldownMixin {

	@Inject(method = "getAttackStrengthScale", at = @At("HEAD"), cancellable = true)
	private void openHandsLib$attackStrengthScale(float adjustTicks, CallbackInfoReturnable<Float> cir) {
		Player player = (Player) (Object) this;
		if (player.isAutoSpinAttack() || !OpenHandsLib.isActive(player)) {
			return;
		}
		// The partial-tick adjustTicks argument is passed through so the scale is computed for the
		// same moment vanilla would use.
		cir.setReturnValue(HandAttackCooldown.indicatorScale(player, adjustTicks));
	}

	@Inject(method = "getCurrentItemAttackStrengthDelay", at = @At("HEAD"), cancellable = true)
	private void openHandsLib$attackDelay(CallbackInfoReturnable<Float> cir) {
		Player player = (Player) (Object) this;
		if (player.isAutoSpinAttack() || !OpenHandsLib.isActive(player)) {
			return;
		}
		// Setting the return value skips vanilla's delay, so the delay in ticks comes entirely
		// from HandAttackCooldown.
		cir.setReturnValue(HandAttackCooldown.indicatorDelayTicks(player));
	}
}
