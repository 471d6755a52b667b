// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;

/** A player: one attack ticker shared by both hands, as vanilla has, and the stats it was awarded. */
public class Player extends LivingEntity {
	private int attackStrengthTicker;
	public final Map<ResourceLocation, Integer> stats = new HashMap<>();

	public Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	@Override
	public void tick() {
		super.tick();
		attackStrengthTicker++;
	}

	/** Vanilla melee: the main hand's damage, scaled by the shared charge, which the hit resets. */
	public void attack(Entity target) {
		if (!CommonHooks.onPlayerAttackTarget(this, target) || !target.isAttackable()) {
			return;
		}
		float strength = getAttackStrengthScale(0.5f);
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2f + strength * strength * 0.8f);
		resetAttackStrengthTicker();
		target.hurt(damageSources().playerAttack(this), damage);
	}

	/** Ticks between full-strength swings: 20 over the attack speed. */
	public float getCurrentItemAttackStrengthDelay() {
		return (float) (20.0 / getAttributeValue(Attributes.ATTACK_SPEED));
	}

	public float getAttackStrengthScale(float adjustTicks) {
		return Mth.clamp((attackStrengthTicker + adjustTicks) / getCurrentItemAttackStrengthDelay(), 0f, 1f);
	}

	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}

	/** A block that needs the correct tool drops only with one in the main hand. */
	public boolean hasCorrectToolForDrops(BlockState state) {
		return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
	}

	public float getDigSpeed(BlockState state, BlockPos pos) {
		return getMainHandItem().getDestroySpeed(state);
	}

	public double entityInteractionRange() {
		return 3.0;
	}

	public void awardStat(ResourceLocation stat, int amount) {
		stats.merge(stat, amount, Integer::sum);
	}

	public void causeFoodExhaustion(float exhaustion) {
	}

	public void sweepAttack() {
	}

	public void crit(Entity target) {
	}

	public void magicCrit(Entity target) {
	}

	@Override
	public String getSoundSource() {
		return "players";
	}
}
