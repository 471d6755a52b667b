// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class SweepAttackEvent extends PlayerEvent {
	private final boolean sweeping;

	public SweepAttackEvent(Player player, Entity target, boolean sweeping) {
		super(player);
		this.sweeping = sweeping;
	}

	public boolean isSweeping() {
		return sweeping;
	}
}
