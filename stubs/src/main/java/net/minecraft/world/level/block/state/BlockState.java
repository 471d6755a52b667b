// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.level.block.state;

public class BlockState extends BlockBehaviour.BlockStateBase {
	public BlockState(float destroySpeed, boolean requiresCorrectToolForDrops, String tag) {
		super(destroySpeed, requiresCorrectToolForDrops, tag);
	}
}
