// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.SweepAttackEvent;

/** Posts the combat events on the game's bus and returns what the listeners left. */
public class CommonHooks {
	/** False when a listener cancelled the attack. */
	public static boolean onPlayerAttackTarget(Player player, Entity target) {
		return !NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, target)).isCanceled();
	}

	public static CriticalHitEvent fireCriticalHit(Player player, Entity target, boolean vanillaCritical, float damageModifier) {
		return NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, target, damageModifier, vanillaCritical));
	}

	public static SweepAttackEvent fireSweepAttack(Player player, Entity target, boolean isVanillaSweep) {
		return NeoForge.EVENT_BUS.post(new SweepAttackEvent(player, target, isVanillaSweep));
	}

	public static void onEmptyLeftClick(Player player) {
	}
}
