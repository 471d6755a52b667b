// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** The client's side of attacking and digging, in survival or creative. */
public class MultiPlayerGameMode {
	private final Minecraft minecraft;
	public boolean creative;
	private BlockPos destroyBlockPos;
	private float destroyProgress;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void attack(Player player, Entity target) {
		player.attack(target);
		player.resetAttackStrengthTicker();
	}

	public boolean hasMissTime() {
		return !creative;
	}

	/** Creative breaks the block at once; survival starts digging it with this tick's progress. */
	public boolean startDestroyBlock(BlockPos pos, Direction face) {
		if (creative) {
			return minecraft.level.removeBlock(pos, false);
		}
		destroyBlockPos = pos;
		destroyProgress = 0;
		return continueDestroyBlock(pos, face);
	}

	/** Adds a tick of progress; the block breaks once the progress reaches 1. */
	public boolean continueDestroyBlock(BlockPos pos, Direction face) {
		if (!pos.equals(destroyBlockPos)) {
			return startDestroyBlock(pos, face);
		}
		destroyProgress += minecraft.level.getBlockState(pos).getDestroyProgress(minecraft.player, minecraft.level, pos);
		if (destroyProgress >= 1f) {
			minecraft.level.removeBlock(pos, false);
			destroyBlockPos = null;
		}
		return true;
	}

	public boolean isDestroying() {
		return destroyBlockPos != null;
	}

	public void stopDestroyBlock() {
		destroyBlockPos = null;
		destroyProgress = 0;
	}
}
