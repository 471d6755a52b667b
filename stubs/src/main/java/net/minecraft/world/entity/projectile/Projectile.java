// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
	public Projectile(EntityType type, Level level) {
		super(type, level);
	}

	public boolean deflect(ProjectileDeflection deflection, Entity deflector, Entity owner, boolean byAttack) {
		deflection.deflect(this, deflector);
		return true;
	}
}
