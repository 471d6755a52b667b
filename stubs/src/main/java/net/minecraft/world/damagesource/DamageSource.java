// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity entity) {
}
