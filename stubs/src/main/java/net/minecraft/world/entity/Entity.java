// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A thing in a level: a position, a facing, motion and a 0.6 by 1.8 box. */
public class Entity {
	private static int lastId;

	private final EntityType type;
	private final Level level;
	private final int id = ++lastId;
	private final UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private float yRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean onGround = true;
	private boolean sprinting;
	public float fallDistance;
	public float walkDist;
	public float walkDistO;
	public boolean hurtMarked;

	public Entity(EntityType type, Level level) {
		this.type = type;
		this.level = level;
	}

	/**
	 * Only walkDist is carried over here, while Minecraft's entity tick also runs its fire, lava
	 * and portal checks.
	 */
	public void tick() {
		walkDistO = walkDist;
	}

	/** Entities take no damage unless they are living. */
	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public void push(double x, double y, double z) {
		deltaMovement = deltaMovement.add(x, y, z);
	}

	public EntityType getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * The height is fixed at 1.8 for every type, where Minecraft scales by the entity's own
	 * bounding-box height.
	 */
	public double getY(double heightFraction) {
		return y + 1.8 * heightFraction;
	}

	public double getZ() {
		return z;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public AABB getBoundingBox() {
		return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
	}

	public double distanceToSqr(Entity other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	/** The stand-in world has no water, no vehicles and no teams. */
	public boolean isInWater() {
		return false;
	}

	public boolean isPassenger() {
		return false;
	}

	public boolean isAlliedTo(Entity other) {
		return false;
	}

	public boolean isAttackable() {
		return true;
	}

	public boolean skipAttackInteraction(Entity attacker) {
		return false;
	}

	public String getSoundSource() {
		return "neutral";
	}
}
