// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code. Blocks are their one state here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
	public static final BlockState AIR = new BlockState(0f, false, null);
	public static final BlockState STONE = new BlockState(1.5f, true, "mineable/pickaxe");
	public static final BlockState DIRT = new BlockState(0.5f, false, "mineable/shovel");
}
