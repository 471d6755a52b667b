// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code. Effects are names here.
package net.minecraft.world.effect;

public class MobEffects {
	public static final String BLINDNESS = "blindness";
}
