// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND,
	OFF_HAND
}
