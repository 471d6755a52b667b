// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.core;

/** A registered value. */
public interface Holder<T> {
	T value();

	default boolean is(Holder<T> other) {
		return value() == other.value();
	}

	static <T> Holder<T> direct(T value) {
		return () -> value;
	}
}
