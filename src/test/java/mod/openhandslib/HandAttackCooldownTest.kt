/*
 * Tests of the per-hand cooldown through the OpenHandsLib API and vanilla's player methods. They
 * cover each hand's charge, what vanilla's strength and delay queries report, damage and its
 * multiplier event, weapon fallbacks, the reset rule for vanilla's ticker and clearing when combat
 * turns off. Expected charges are (ticks + 0.5) / delay, built from the two delays below.
 */
package mod.openhandslib

import java.util.UUID
import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.event.HandAttackDamageMultiplierEvent
import mod.openhandslib.event.OpenHandsCombatStateClearEvent
import mod.openhandslib.event.ResolveAttackHandEvent
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HandAttackCooldownTest : GameTest() {
    /**
     * Ticks per full charge: 20 ticks over an attack speed of 1.6 gives 12.5.
     */
    private val swordDelay = 20f / 1.6f
    /**
     * 20 / 0.9 gives about 22.2 ticks.
     */
    private val axeDelay = 20f / 0.9f

    @Test
    fun `ticks charge each hand, and vanilla's strength and delay report the next hand while active`() {
        enableCombat()
        val player = player(Items.IRON_SWORD, Items.IRON_AXE)
        tick(5)
        // Five ticks plus half a tick: 5.5 / 12.5 = 0.44 for the sword and 5.5 / 22.2 ≈ 0.25 for
        // the axe.
        assertEquals(5.5f / swordDelay, OpenHandsLib.handCooldownScale(player, MAIN_HAND), 1e-4f)
        assertEquals(5.5f / axeDelay, OpenHandsLib.handCooldownScale(player, OFF_HAND), 1e-4f)
        listen(ResolveAttackHandEvent::class.java) { it.hand = OFF_HAND }
        // With the next hand forced to the off hand, vanilla's strength and delay queries report
        // the axe.
        assertEquals(5.5f / axeDelay, player.getAttackStrengthScale(0.5f), 1e-4f)
        assertEquals(axeDelay, player.currentItemAttackStrengthDelay, 1e-3f)

        OpenHandsLib.unregisterEnableCondition(COMBAT)
        // Without the condition, they report vanilla's shared ticker against the main-hand sword.
        assertEquals(5.5f / swordDelay, player.getAttackStrengthScale(0.5f), 1e-4f)
        assertEquals(swordDelay, player.currentItemAttackStrengthDelay, 1e-3f)
    }

    @Test
    fun `the API gives each hand's own values and falls back to the main hand`() {
        enableCombat()
        val player = player(Items.IRON_SWORD, Items.IRON_AXE)
        val mob = mob()
        // The stack overload returns the raw Double. The hand overload returns a Float after the
        // multiplier event, here unchanged at 9.
        assertEquals(6.0, OpenHandsLib.attackDamageFromStack(player, player.mainHandItem))
        assertEquals(9f, OpenHandsLib.attackDamageFromStack(player, OFF_HAND))
        // Before any attack there is no recent weapon, and the attacker's weapon falls back to the
        // main hand.
        assertTrue(OpenHandsLib.weaponForRecentAttack(player).isEmpty)
        assertSame(player.mainHandItem, OpenHandsLib.resolveAttackerWeapon(player))

        tick(22)
        assertTrue(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))
        // The main hand attacks, then the full off hand, whose ticker resets.
        player.attack(mob)
        player.attack(mob)
        assertFalse(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))
        assertEquals(OFF_HAND, OpenHandsLib.recentAttackHand(player))
        assertSame(player.offhandItem, OpenHandsLib.weaponForRecentAttack(player))
        assertSame(player.offhandItem, OpenHandsLib.resolveAttackerWeapon(player))
        // Two ticks later the off hand is still the recent hand.
        tick(2)
        assertEquals(OFF_HAND, OpenHandsLib.recentAttackHand(player))
        val axe = player.offhandItem
        // With the off hand empty, the attacker's weapon falls back to the main hand even though
        // the recent hand is still the off hand.
        player.setItemInHand(OFF_HAND, ItemStack.EMPTY)
        assertSame(player.mainHandItem, OpenHandsLib.resolveAttackerWeapon(player))
        player.setItemInHand(OFF_HAND, axe)
        // A third tick passes the memory window, so the recent hand is gone and the main hand is
        // used again.
        tick(1)
        assertNull(OpenHandsLib.recentAttackHand(player))
        assertSame(player.mainHandItem, OpenHandsLib.resolveAttackerWeapon(player))
    }

    @Test
    fun `a damage multiplier listener changes the damage an attack deals`() {
        enableCombat()
        val player = player(Items.IRON_SWORD)
        val mob = mob()
        listen(HandAttackDamageMultiplierEvent::class.java) {
            assertEquals(6f, it.baseDamage)
            // Halving the base 6 leaves 3, so the mob keeps 17.
            it.damageMultiplier = 0.5f
        }
        tick(12)
        player.attack(mob)
        assertEquals(17f, mob.health)
    }

    @Test
    fun `vanilla's ticker reset resets only the main hand, and not right after an attack`() {
        enableCombat()
        val player = player(Items.IRON_SWORD, Items.IRON_SWORD)
        tick(12)
        // With no recent attack, vanilla's reset zeroes only the main hand.
        player.resetAttackStrengthTicker()
        assertFalse(OpenHandsLib.isHandFullyCharged(player, MAIN_HAND))
        assertTrue(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))

        tick(12)
        listen(ResolveAttackHandEvent::class.java) { it.hand = OFF_HAND }
        player.attack(mob())
        // Right after the off-hand attack, the reset belongs to that attack, so the main hand
        // stays full.
        player.resetAttackStrengthTicker()
        assertTrue(OpenHandsLib.isHandFullyCharged(player, MAIN_HAND))
        assertFalse(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))
    }

    @Test
    fun `the first tick without a condition clears the player's state and reports it`() {
        enableCombat()
        val player = player(Items.IRON_SWORD)
        val cleared = mutableListOf<UUID>()
        listen(OpenHandsCombatStateClearEvent::class.java) { cleared += it.playerId }
        tick(12)
        player.attack(mob())
        OpenHandsLib.unregisterEnableCondition(COMBAT)
        // The player's own tick, with no condition registered, clears its state and posts exactly
        // one clear event.
        player.tick()
        assertEquals(listOf(player.uuid), cleared)
        enableCombat()
        // After re-enabling, the state starts over: there is no recent hand and the tickers are
        // back at 0, so even the untouched off hand is not full.
        assertNull(OpenHandsLib.recentAttackHand(player))
        assertFalse(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))
    }
}
