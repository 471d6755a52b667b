// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity.ai.attributes;

/** One entity's base value of an attribute. */
public class AttributeInstance {
	private double baseValue;

	public AttributeInstance(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return baseValue;
	}
}
