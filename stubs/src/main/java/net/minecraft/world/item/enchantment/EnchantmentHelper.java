// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code. Nothing is enchanted here.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
	}

	public static float modifyKnockback(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float knockback) {
		return knockback;
	}
}
