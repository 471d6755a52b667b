// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code. Sounds are names here, and nothing plays them.
package net.minecraft.sounds;

public class SoundEvents {
	public static final String PLAYER_ATTACK_CRIT = "entity.player.attack.crit";
	public static final String PLAYER_ATTACK_KNOCKBACK = "entity.player.attack.knockback";
	public static final String PLAYER_ATTACK_NODAMAGE = "entity.player.attack.nodamage";
	public static final String PLAYER_ATTACK_STRONG = "entity.player.attack.strong";
	public static final String PLAYER_ATTACK_SWEEP = "entity.player.attack.sweep";
	public static final String PLAYER_ATTACK_WEAK = "entity.player.attack.weak";
}
