// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.util;

public class Mth {
	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	public static double square(double value) {
		return value * value;
	}

	public static int floor(float value) {
		return (int) Math.floor(value);
	}
}
