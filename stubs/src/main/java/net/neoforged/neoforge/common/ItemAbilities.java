// Plain stand-in for NeoForge 21.1, written for this project; not NeoForge's code. Abilities are names here.
package net.neoforged.neoforge.common;

public class ItemAbilities {
	public static final String SWORD_SWEEP = "sword_sweep";
}
