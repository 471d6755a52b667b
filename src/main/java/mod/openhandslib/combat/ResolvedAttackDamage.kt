/*
 * Resolves one hand's melee damage for a single attack by scaling its base damage with the hand's
 * current charge. The result bundles the weapon, strength and multiplier that PlayerMeleeAttack
 * reads for damage and logging.
 */
package mod.openhandslib.combat

import mod.openhandslib.cooldown.HandAttackCooldown
import mod.openhandslib.core.ATTACK_STRENGTH_ADJUST_TICKS
import mod.openhandslib.core.FULL_ATTACK_STRENGTH
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

data class ResolvedAttackDamage(
    val weapon: ItemStack,
    val baseDamage: Float,
    val attackStrength: Float,
    val damageMultiplier: Float,
    val totalDamage: Float,
) {
    /**
     * The comparison is strict, so a strength exactly equal to FULL_ATTACK_STRENGTH does not count
     * as full.
     */
    val isFullStrength: Boolean
        get() = attackStrength > FULL_ATTACK_STRENGTH

    companion object {
        fun resolve(player: Player, hand: InteractionHand): ResolvedAttackDamage {
            val weapon = player.getItemInHand(hand)
            var baseDamage = HandAttackCooldown.attackDamage(player, hand)
            val strength = HandAttackCooldown.attackStrength(player, hand, ATTACK_STRENGTH_ADJUST_TICKS)
            // Damage runs from 20% to 100% along a square curve: strength 0 gives 0.2, 0.5 gives
            // 0.4 and 1 gives 1.0.
            val multiplier = 0.2f + strength * strength * 0.8f
            baseDamage *= multiplier
            return ResolvedAttackDamage(
                weapon = weapon,
                baseDamage = baseDamage,
                attackStrength = strength,
                damageMultiplier = multiplier,
                totalDamage = baseDamage,
            )
        }
    }
}
