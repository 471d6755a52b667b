// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code. Tags are names here.
package net.minecraft.tags;

public class EntityTypeTags {
	public static final String REDIRECTABLE_PROJECTILE = "redirectable_projectile";
}
