// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.core;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST
}
