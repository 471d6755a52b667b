// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Whether a hit is critical, and its damage multiplier. */
public class CriticalHitEvent extends PlayerEvent {
	private final Entity target;
	private float damageMultiplier;
	private boolean criticalHit;

	public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean criticalHit) {
		super(player);
		this.target = target;
		this.damageMultiplier = damageMultiplier;
		this.criticalHit = criticalHit;
	}

	public Entity getTarget() {
		return target;
	}

	public float getDamageMultiplier() {
		return damageMultiplier;
	}

	public void setDamageMultiplier(float damageMultiplier) {
		this.damageMultiplier = damageMultiplier;
	}

	public boolean isCriticalHit() {
		return criticalHit;
	}

	public void setCriticalHit(boolean criticalHit) {
		this.criticalHit = criticalHit;
	}

	/** A critical hit does not stop the sweep here. */
	public boolean disableSweep() {
		return false;
	}
}
