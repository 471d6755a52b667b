/*
 * Wraps each vanilla getDestroyProgress call on a block state so that, while that call runs,
 * MiningBreakContext holds the player, the state at the position and the position, whenever
 * OpenHandsLib reports mining active. The HEAD hook sets the context and the RETURN hook clears
 * it, so only code reached during the calculation sees it.
 */
package mod.openhandslib.mixin;

import mod.openhandslib.api.OpenHandsLib;
import mod.openhandslib.mining.MiningBreakContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sets {@link MiningBreakContext} around vanilla block destroy progress so
 * correct-tool checks inside BlockBehaviour can resolve the mono-hand tool.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseOpenHandsMiningMixin {

	@Inject(method = "getDestroyProgress", at = @At("HEAD"))
	private void openHandsLib$beginMiningBreakContext(Player player, BlockGetter level, BlockPos pos,
			CallbackInfoReturnable<Float> cir) {
		if (OpenHandsLib.isMiningActive(player)) {
			// The state is read again from level at pos rather than taken from the block state
			// this method runs on.
			MiningBreakContext.set(player, level.getBlockState(pos), pos);
		}
	}

	@Inject(method = "getDestroyProgress", at = @At("RETURN"))
	private void openHandsLib$endMiningBreakContext(Player player, BlockGetter level, BlockPos pos,
			CallbackInfoReturnable<Float> cir) {
		// Clears on every return, even when the HEAD hook set nothing because mining was inactive,
		// so no context is left behind from one call to the next.
		MiningBreakContext.clear();
	}
}
