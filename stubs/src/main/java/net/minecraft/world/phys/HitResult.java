// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.phys;

/** What the crosshair points at. */
public abstract class HitResult {
	public abstract Type getType();

	public enum Type {
		MISS, BLOCK, ENTITY
	}
}
