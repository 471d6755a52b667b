// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
	public static final ResourceLocation DAMAGE_DEALT = ResourceLocation.withDefaultNamespace("damage_dealt");
}
