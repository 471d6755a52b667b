/*
 * Computes a weapon's attack damage and swing delay from the player's base attribute values plus
 * the main-hand modifiers on the stack. Both paths fold the stack's matching modifiers into the
 * base through applyStackAttribute and applyModifier, then clamp.
 */
package mod.openhandslib.cooldown

import net.minecraft.util.Mth
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object WeaponCombatStats {
    /** Player base attack damage plus the stack's main-hand attack damage modifiers, never below zero. */
    fun attackDamage(player: Player, stack: ItemStack): Double {
        // Only the base value is read, so modifiers already on the player are left out; if the
        // player has no such attribute instance, the registered default is used.
        val base = player.getAttribute(Attributes.ATTACK_DAMAGE)?.baseValue
            ?: Attributes.ATTACK_DAMAGE.value().defaultValue
        return applyStackAttribute(base, stack, Attributes.ATTACK_DAMAGE).coerceAtLeast(0.0)
    }

    fun attackDelayTicks(player: Player, stack: ItemStack): Float {
        val speed = attackSpeed(player, stack).coerceAtLeast(0.001)
        // Converts attacks per second to ticks at 20 per second: speed 4.0 gives 5 ticks and speed
        // 1.6 gives 12.5. The 0.001 floor would give 20000, which clamps to 100.
        return Mth.clamp((20.0 / speed).toFloat(), 0.5f, 100f)
    }

    private fun attackSpeed(player: Player, stack: ItemStack): Double {
        val base = player.getAttribute(Attributes.ATTACK_SPEED)?.baseValue
            ?: Attributes.ATTACK_SPEED.value().defaultValue
        return applyStackAttribute(base, stack, Attributes.ATTACK_SPEED).coerceAtLeast(0.001)
    }

    private fun applyStackAttribute(
        base: Double,
        stack: ItemStack,
        attribute: net.minecraft.core.Holder<Attribute>,
    ): Double {
        if (stack.isEmpty) return base
        var value = base
        // Each matching modifier is applied to the running value in iteration order, so a multiply
        // step also scales any earlier additions.
        stack.forEachModifier(EquipmentSlot.MAINHAND) { entryAttribute, modifier ->
            if (entryAttribute.`is`(attribute)) {
                value = applyModifier(value, modifier)
            }
        }
        return value
    }

    private fun applyModifier(base: Double, modifier: AttributeModifier): Double =
        when (modifier.operation()) {
            AttributeModifier.Operation.ADD_VALUE -> base + modifier.amount()
            AttributeModifier.Operation.ADD_MULTIPLIED_BASE -> base + base * modifier.amount()
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL -> base * (1.0 + modifier.amount())
        }
}
