// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	private final boolean marker;

	public ArmorStand(Level level, boolean marker) {
		super(EntityType.ZOMBIE, level);
		this.marker = marker;
	}

	public boolean isMarker() {
		return marker;
	}
}
