// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.client;

public class Options {
	public final KeyMapping keyAttack = new KeyMapping();
}
