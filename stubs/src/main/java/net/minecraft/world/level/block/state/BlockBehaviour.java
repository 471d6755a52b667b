// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.EventHooks;

public abstract class BlockBehaviour {
	/** A block's hardness, whether it drops only for the correct tool, and the tool tag it is in. */
	public abstract static class BlockStateBase {
		private final float destroySpeed;
		private final boolean requiresCorrectToolForDrops;
		private final String tag;

		protected BlockStateBase(float destroySpeed, boolean requiresCorrectToolForDrops, String tag) {
			this.destroySpeed = destroySpeed;
			this.requiresCorrectToolForDrops = requiresCorrectToolForDrops;
			this.tag = tag;
		}

		/** Progress per tick: the dig speed over the hardness, three times slower without a harvest. */
		public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
			BlockState state = (BlockState) this;
			int divisor = EventHooks.doPlayerHarvestCheck(player, state, level, pos) ? 30 : 100;
			return player.getDigSpeed(state, pos) / destroySpeed / divisor;
		}

		public boolean requiresCorrectToolForDrops() {
			return requiresCorrectToolForDrops;
		}

		public boolean is(String tag) {
			return tag.equals(this.tag);
		}

		public boolean isAir() {
			return this == Blocks.AIR;
		}
	}
}
