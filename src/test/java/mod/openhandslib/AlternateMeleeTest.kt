/*
 * Melee tests with combat enabled, plus one without. Each attack runs player.attack, and the tests
 * read the result from mob health, the hands that AttackHandCompletedEvent reports and the
 * library's charge queries. forceHands adds a listener that overrides the selector only while
 * forcedHand is non-null, so tests that set it pin the hand and the others see the plain
 * alternation. The numbers below follow from the sword taking 6 health and the axe 9 from a mob at
 * 20.
 */
package mod.openhandslib

import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.client.ClientAttackInput
import mod.openhandslib.event.AttackHandCompletedEvent
import mod.openhandslib.event.ResolveAttackHandEvent
import net.minecraft.stats.Stats
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.item.Items
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AlternateMeleeTest : GameTest() {
    /**
     * Null leaves ResolveAttackHandEvent untouched, so the alternating hand stands.
     */
    private var forcedHand: InteractionHand? = null

    private fun forceHands() = listen(ResolveAttackHandEvent::class.java) { event -> forcedHand?.let { event.hand = it } }

    @Test
    fun `attacks alternate the hands, each gated and reset by its own charge`() {
        enableCombat()
        val player = player(Items.IRON_SWORD, Items.IRON_AXE)
        val mob = mob()
        val used = mutableListOf<InteractionHand>()
        listen(AttackHandCompletedEvent::class.java) { used += it.handUsed }
        // After 22 ticks both hands are full: the sword's (22 + 0.5) / 12.5 and the axe's 22.5 /
        // 22.2 both clamp to 1.
        tick(22)
        player.attack(mob)
        // The main-hand sword hits first, 20 - 6 = 14, and only its own ticker resets.
        assertEquals(14f, mob.health)
        assertFalse(OpenHandsLib.isHandFullyCharged(player, MAIN_HAND))
        assertTrue(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))
        player.attack(mob)
        // The off-hand axe, still full, then takes 9: 14 - 9 = 5.
        assertEquals(5f, mob.health)
        player.attack(mob)
        // The main hand comes next but is at 0 charge, so no damage is dealt. The refused attack
        // never completes, so the selector still points at the main hand.
        assertEquals(5f, mob.health)
        assertEquals(MAIN_HAND, ClientAttackInput.resolveAttackHand(player))
        // 12 more ticks bring the sword to 12.5 / 12.5 = 1, and its 6 damage takes the last 5
        // health to 0.
        tick(12)
        player.attack(mob)
        // The gated attack is absent because it never completed.
        assertEquals(listOf(MAIN_HAND, OFF_HAND, MAIN_HAND), used)
        assertEquals(0f, mob.health)
    }

    @Test
    fun `inside the invulnerability window only the other hand's hit lands`() {
        enableCombat()
        forceHands()
        val player = player()
        val mob = mob()
        tick(5)
        player.attack(mob)
        tick(5)
        forcedHand = MAIN_HAND
        // The first empty-handed hit opened the mob's invulnerability window. A second main-hand
        // hit 5 ticks later, inside it, leaves 19, while the off-hand hit below still lands for 1.
        player.attack(mob)
        assertEquals(19f, mob.health)
        forcedHand = OFF_HAND
        player.attack(mob)
        assertEquals(18f, mob.health)
    }

    @Test
    fun `a listener picks the hand of the attack`() {
        enableCombat()
        forceHands()
        forcedHand = OFF_HAND
        val player = player(Items.IRON_SWORD, Items.IRON_AXE)
        val mob = mob()
        tick(22)
        player.attack(mob)
        // With the off hand forced, the axe strikes first: 20 - 9 = 11.
        assertEquals(11f, mob.health)
        assertEquals(OFF_HAND, OpenHandsLib.recentAttackHand(player))
    }

    @Test
    fun `critical hits, sweeps and sprint knockback`() {
        enableCombat()
        forceHands()
        forcedHand = MAIN_HAND
        val player = player(Items.IRON_SWORD)
        val target = mob(1.0)
        val beside = mob(2.0)
        // Falling while off the ground makes a critical hit: 6 × 1.5 = 9, so 20 - 9 = 11. A
        // critical hit does not sweep, so the mob at x = 2 keeps 20.
        tick(12)
        player.fallDistance = 1f
        player.setOnGround(false)
        player.attack(target)
        assertEquals(11f, target.health)
        assertEquals(20f, beside.health)

        tick(12)
        player.setOnGround(true)
        player.attack(target)
        // On the ground, not sprinting and fully charged, the sword sweeps: the target drops 11 -
        // 6 = 5 and the neighbour takes 1.
        assertEquals(5f, target.health)
        assertEquals(19f, beside.health)

        tick(12)
        player.isSprinting = true
        // A sprinting hit adds knockback, seen as 0.5 along z. It also ends the sprint and does
        // not sweep, so the neighbour stays at 19.
        player.attack(target)
        assertEquals(0.5, target.deltaMovement.z, 1e-6)
        assertFalse(player.isSprinting)
        assertEquals(19f, beside.health)
    }

    @Test
    fun `projectiles are deflected, weapons wear and break, and damage dealt is a stat`() {
        enableCombat()
        forceHands()
        forcedHand = MAIN_HAND
        val player = player(Items.IRON_SWORD)
        tick(12)
        val fireball = Projectile(EntityType.FIREBALL, level)
        fireball.deltaMovement = Vec3(0.0, 0.0, -1.0)
        // Hitting a projectile turns its motion around, from -1 to 1 along z, and still spends the
        // main hand's charge.
        player.attack(fireball)
        assertEquals(1.0, fireball.deltaMovement.z)
        assertFalse(OpenHandsLib.isHandFullyCharged(player, MAIN_HAND))

        tick(12)
        // An iron sword has 250 uses, so at 249 one more hit breaks it. The stat counts damage in
        // tenths: 6 × 10 = 60.
        player.mainHandItem.damageValue = 249
        player.attack(mob())
        assertEquals(60, player.stats[Stats.DAMAGE_DEALT])
        assertTrue(player.mainHandItem.isEmpty)
    }

    @Test
    fun `with no enable condition the attack is vanilla's`() {
        val player = player(Items.IRON_SWORD, Items.IRON_AXE)
        val mob = mob()
        tick(12)
        // Without a condition, vanilla's single ticker applies. The hit deals the same 6, the
        // strength right after the reset is 0.5 / 12.5, and no recent hand is recorded.
        player.attack(mob)
        assertEquals(14f, mob.health)
        assertEquals(0.5f / 12.5f, player.getAttackStrengthScale(0.5f), 1e-4f)
        assertNull(OpenHandsLib.recentAttackHand(player))
    }
}
