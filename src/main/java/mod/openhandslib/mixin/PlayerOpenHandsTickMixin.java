/*
 * Appends per-hand cooldown ticking to the end of each Player.tick, after the vanilla tick body
 * has run.
 */
package mod.openhandslib.mixin;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.cooldown.HandAttackCooldown;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerOpenHandsTickMixin {

	@Inject(method = "tick", at = @At("TAIL"))
	private void openHandsLib$tick(CallbackInfo ci) {
		Player player = (Player) (Object) this;
		if (player.isAutoSpinAttack()) {
			return;
		}

		// Called before the isActive check, so it also runs for inactive players; an auto spin
		// attack skips it too.
		OpenHandsLib.clearStateIfInactive(player);
		if (!OpenHandsLib.isActive(player)) {
			return;
		}
		// Only active players advance HandAttackCooldown.
		HandAttackCooldown.tick(player);
	}
}
