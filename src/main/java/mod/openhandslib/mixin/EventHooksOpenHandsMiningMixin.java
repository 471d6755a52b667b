/*
 * Replaces the Player.hasCorrectToolForDrops call inside NeoForge's
 * EventHooks.doPlayerHarvestCheck. When mining is active for the player, harvestability is judged
 * against the stack OpenHandsLib resolves for this state and position, and otherwise the vanilla
 * call runs unchanged with its own arguments.
 */
package mod.openhandslib.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mod.openhandslib.api.OpenHandsLib;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.EventHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Checks harvestability against the resolved mining tool instead of the main
 * hand while mining is active.
 */
@Mixin(EventHooks.class)
public abstract class EventHooksOpenHandsMiningMixin {

	@WrapOperation(
			method = "doPlayerHarvestCheck",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/player/Player;hasCorrectToolForDrops(Lnet/minecraft/world/level/block/state/BlockState;)Z"
			)
	)
	private static boolean openHandsLib$miningHarvestCheck(Player player, BlockState state, Operation<Boolean> original,
			Player playerArg, BlockState stateArg, BlockGetter level, BlockPos pos) {
		if (!OpenHandsLib.isMiningActive(player)) {
			return original.call(player, state);
		}

		// The tool is resolved before the requiresCorrectToolForDrops test, so the resolver runs
		// even for blocks that drop regardless of tool.
		ItemStack tool = OpenHandsLib.resolveMiningTool(player, state, pos);
		// Blocks that need no correct tool pass whatever stack was resolved, including an empty
		// one.
		if (!state.requiresCorrectToolForDrops()) {
			return true;
		}
		return tool.isCorrectToolForDrops(state);
	}
}
