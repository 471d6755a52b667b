// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Whether a hit is critical, and its damage multiplier. */
public class CriticalHitEvent extends PlayerEvent {
	private final float damageMultiplier;
	private final boolean criticalHit;

	public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean criticalHit) {
		super(player);
		this.damageMultiplier = damageMultiplier;
		this.criticalHit = criticalHit;
	}

	public float getDamageMultiplier() {
		return damageMultiplier;
	}

	public boolean isCriticalHit() {
		return criticalHit;
	}

	/** A critical hit does not stop the sweep here. */
	public boolean disableSweep() {
		return false;
	}
}
