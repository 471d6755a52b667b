// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An entity with health, an invulnerability window after each hit, attributes and two hands. */
public class LivingEntity extends Entity {
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
	private float health = 20f;
	protected float lastHurt;
	public int invulnerableTime;
	public InteractionHand swingingArm;
	public EquipmentSlot lastBrokenSlot;

	public LivingEntity(EntityType type, Level level) {
		super(type, level);
	}

	@Override
	public void tick() {
		super.tick();
		if (invulnerableTime > 0) {
			invulnerableTime--;
		}
	}

	/**
	 * Takes health and opens a 20-tick window. In its first half a hit only lands when it is larger
	 * than the last one, and then only the difference is taken.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (health <= 0) {
			return false;
		}
		float taken = amount;
		if (invulnerableTime > 10) {
			if (amount <= lastHurt) {
				return false;
			}
			taken = amount - lastHurt;
		} else {
			invulnerableTime = 20;
		}
		lastHurt = amount;
		health = Math.max(0, health - taken);
		hurtMarked = true;
		return true;
	}

	/** Pushes this entity away along -x, -z: half its motion is kept. */
	public void knockback(double strength, double x, double z) {
		Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
		Vec3 motion = getDeltaMovement();
		setDeltaMovement(new Vec3(motion.x() / 2 - push.x(), onGround() ? Math.min(0.4, motion.y() / 2 + strength) : motion.y(),
				motion.z() / 2 - push.z()));
	}

	public float getHealth() {
		return health;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.value().getDefaultValue()));
	}

	/** The base value with the main-hand item's modifiers. */
	public double getAttributeValue(Holder<Attribute> attribute) {
		double[] value = {getAttribute(attribute).getBaseValue(), 0, 1};
		getMainHandItem().forEachModifier(EquipmentSlot.MAINHAND, (modified, modifier) -> {
			if (modified.is(attribute)) {
				switch (modifier.operation()) {
					case ADD_VALUE -> value[0] += modifier.amount();
					case ADD_MULTIPLIED_BASE -> value[1] += modifier.amount();
					case ADD_MULTIPLIED_TOTAL -> value[2] *= 1 + modifier.amount();
				}
			}
		});
		return value[0] * (1 + value[1]) * value[2];
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands.getOrDefault(hand, ItemStack.EMPTY);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands.put(hand, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemInHand(InteractionHand.MAIN_HAND);
	}

	public ItemStack getOffhandItem() {
		return getItemInHand(InteractionHand.OFF_HAND);
	}

	public void swing(InteractionHand hand) {
		swingingArm = hand;
	}

	/** Told by a stack that broke in [slot]. */
	public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
		lastBrokenSlot = slot;
	}

	public void setLastHurtMob(Entity target) {
	}

	public float getSpeed() {
		return 0.1f;
	}

	/** The stand-in world has no ladders, no effects and no riptide. */
	public boolean onClimbable() {
		return false;
	}

	public boolean hasEffect(String effect) {
		return false;
	}

	public boolean isAutoSpinAttack() {
		return false;
	}
}
