// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A kind of item: the attack damage and speed it adds in the main hand, its durability, the block
 * tag it is the correct tool for and its speed there, and whether it sweeps.
 */
public class Item {
	private final String descriptionId;
	final double attackDamage;
	final double attackSpeed;
	final int maxDamage;
	final String mineable;
	final float toolSpeed;
	final boolean sweeps;

	public Item(String descriptionId, double attackDamage, double attackSpeed, int maxDamage, String mineable,
			float toolSpeed, boolean sweeps) {
		this.descriptionId = descriptionId;
		this.attackDamage = attackDamage;
		this.attackSpeed = attackSpeed;
		this.maxDamage = maxDamage;
		this.mineable = mineable;
		this.toolSpeed = toolSpeed;
		this.sweeps = sweeps;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
		return 0f;
	}

	/** A tool wears by one for each block it mines. */
	public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
		if (mineable == null) {
			return false;
		}
		stack.hurtAndBreak(1, entity, EquipmentSlot.MAINHAND);
		return true;
	}
}
