// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
	public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute(1.0));
	public static final Holder<Attribute> ATTACK_KNOCKBACK = Holder.direct(new Attribute(0.0));
	public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(new Attribute(4.0));
	public static final Holder<Attribute> SWEEPING_DAMAGE_RATIO = Holder.direct(new Attribute(0.0));
}
