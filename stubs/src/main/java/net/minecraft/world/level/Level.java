// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A level on one logical side: a game time, a block map and the entities in it. */
public class Level implements BlockGetter {
	public final boolean isClientSide;
	private long gameTime;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final DamageSources damageSources = new DamageSources();
	private final FeatureFlagSet enabledFeatures = new FeatureFlagSet();

	public Level(boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	/** One game tick: the time advances and every entity ticks. */
	public void tick() {
		gameTime++;
		List.copyOf(entities).forEach(Entity::tick);
	}

	public long getGameTime() {
		return gameTime;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR);
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
		return true;
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return blocks.remove(pos) != null;
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return entities.stream().filter(type::isInstance).map(type::cast)
				.filter(entity -> entity.getBoundingBox().intersects(area)).toList();
	}

	/** Nothing is heard here. */
	public void playSound(Player player, double x, double y, double z, String sound, String source) {
	}

	public void playSound(Player player, double x, double y, double z, String sound, String source, float volume, float pitch) {
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public FeatureFlagSet enabledFeatures() {
		return enabledFeatures;
	}
}
