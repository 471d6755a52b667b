/*
 * Takes over Player.attack at its head while OpenHandsLib reports the player active: the vanilla
 * attack is cancelled and PlayerMeleeAttack performs the hit with the hand chosen by
 * ClientAttackInput. Players in an auto spin attack, or with the mode inactive, get the vanilla
 * path.
 */
package mod.openhandslib.mixin;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.client.ClientAttackInput;
import mod.openhandslib.combat.PlayerMeleeAttack;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerOpenHandsAttackMixin {

	@Inject(method = "attack", at = @At("HEAD"), cancellable = true)
	private void openHandsLib$attack(Entity target, CallbackInfo ci) {
		Player player = (Player) (Object) this;
		if (player.isAutoSpinAttack() || !OpenHandsLib.isActive(player)) {
			return;
		}
		// Cancelling means none of the vanilla attack body runs; the hit happens only through
		// PlayerMeleeAttack.
		ci.cancel();
		InteractionHand hand = ClientAttackInput.resolveAttackHand(player);
		PlayerMeleeAttack.attack(player, target, hand);
	}
}
