// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public interface ProjectileDeflection {
	/** Sends the projectile back the way it came. */
	ProjectileDeflection AIM_DEFLECT = (projectile, deflector) -> projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-1));

	void deflect(Projectile projectile, Entity deflector);
}
