// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.item;

import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ItemAbilities;

/** An item with a count, 0 once it broke, and the durability it has used. */
public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR);

	private final Item item;
	private int count = 1;
	private int damage;

	public ItemStack(Item item) {
		this.item = item;
	}

	public boolean isEmpty() {
		return item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public int getDamageValue() {
		return damage;
	}

	public void setDamageValue(int damage) {
		this.damage = damage;
	}

	public ItemStack copy() {
		ItemStack copy = new ItemStack(item);
		copy.count = count;
		copy.damage = damage;
		return copy;
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && a.count == b.count && a.damage == b.damage;
	}

	/** Uses durability; a stack that used it all breaks, and the entity is told which slot broke. */
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		if (getItem().maxDamage <= 0) {
			return;
		}
		damage += amount;
		if (damage >= item.maxDamage) {
			count = 0;
			entity.onEquippedItemBroken(item, slot);
		}
	}

	/** Weapons and tools, the items with durability, act on the entity they hurt. */
	public boolean hurtEnemy(LivingEntity target, Player attacker) {
		return getItem().maxDamage > 0;
	}

	public void postHurtEnemy(LivingEntity target, Player attacker) {
		hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
	}

	public boolean canPerformAction(String ability) {
		return getItem().sweeps && ability.equals(ItemAbilities.SWORD_SWEEP);
	}

	public AABB getSweepHitBox(Player player, Entity target) {
		return target.getBoundingBox().inflate(1.0, 0.25, 1.0);
	}

	/** Every item of the stand-in belongs to the base game's features. */
	public boolean isItemEnabled(FeatureFlagSet enabledFeatures) {
		return true;
	}

	public boolean isCorrectToolForDrops(BlockState state) {
		return getItem().mineable != null && state.is(getItem().mineable);
	}

	public float getDestroySpeed(BlockState state) {
		return isCorrectToolForDrops(state) ? getItem().toolSpeed : 1f;
	}

	/** The attack damage and speed that the item adds in the main hand. */
	public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
		if (slot != EquipmentSlot.MAINHAND || isEmpty()) {
			return;
		}
		action.accept(Attributes.ATTACK_DAMAGE, new AttributeModifier(item.attackDamage, AttributeModifier.Operation.ADD_VALUE));
		action.accept(Attributes.ATTACK_SPEED, new AttributeModifier(item.attackSpeed, AttributeModifier.Operation.ADD_VALUE));
	}
}
