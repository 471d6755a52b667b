/*
 * Wraps the LocalPlayer.swing call in both Minecraft.startAttack and continueAttack so that the
 * arm swung while digging is the hand OpenHandsLib resolves for the targeted block. Both wrappers
 * delegate to one shared helper, so the two paths choose the hand the same way. The hand vanilla
 * passed is kept whenever mining is not active or the crosshair is not on a block.
 */
package mod.openhandslib.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mod.openhandslib.api.OpenHandsLib;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Swings the mining hand rather than always the main hand while digging.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftOpenHandsMiningMixin {

	@WrapOperation(
			method = "startAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/player/LocalPlayer;swing(Lnet/minecraft/world/InteractionHand;)V"
			)
	)
	private void openHandsLib$swingMiningHandStart(LocalPlayer player, InteractionHand hand,
			Operation<Void> original) {
		swingMiningHand((Minecraft) (Object) this, player, hand, original);
	}

	@WrapOperation(
			method = "continueAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/player/LocalPlayer;swing(Lnet/minecraft/world/InteractionHand;)V"
			)
	)
	private void openHandsLib$swingMiningHandContinue(LocalPlayer player, InteractionHand hand,
			Operation<Void> original) {
		swingMiningHand((Minecraft) (Object) this, player, hand, original);
	}

	/**
	 * Static because it holds no mixin state; the Minecraft instance is passed in by the two
	 * wrappers.
	 */
	private static void swingMiningHand(Minecraft minecraft, LocalPlayer player, InteractionHand hand,
			Operation<Void> original) {
		// Falls back to vanilla's hand when mining is off, there is no hit result, or the hit is
		// an entity or a miss; the BLOCK type check is also what makes the cast below valid.
		if (!OpenHandsLib.isMiningActive(player) || minecraft.hitResult == null
				|| minecraft.hitResult.getType() != HitResult.Type.BLOCK) {
			original.call(player, hand);
			return;
		}

		BlockHitResult hit = (BlockHitResult) minecraft.hitResult;
		BlockPos pos = hit.getBlockPos();
		// The state comes from the client level at the hit position, giving the resolver the same
		// pair of state and position that the server-side hooks pass it.
		BlockState state = minecraft.level.getBlockState(pos);
		InteractionHand miningHand = OpenHandsLib.resolveMiningHand(player, state, pos);
		// Only the hand is replaced; the player passed to swing is unchanged.
		original.call(player, miningHand);
	}
}
