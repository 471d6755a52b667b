/*
 * Checks the library's public calls against the game classes in this build. One test constructs
 * the mod and posts logout and respawn events, then checks that each event clears a player's
 * attack, charge, invulnerability and mining state. One test covers how enable conditions combine,
 * replace one another by id and behave when they call back into themselves. The last two check
 * that every mixin target loads without a recorded failure, and that an attack prints its debug
 * line to standard error.
 */
package mod.openhandslib

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.client.ClientAttackInput
import mod.openhandslib.event.ResolveMiningHandEvent
import mod.openhandslib.invuln.AlternateHandInvulnerability
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.MultiPlayerGameMode
import net.minecraft.client.renderer.ItemInHandRenderer
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.BusBuilder
import net.neoforged.fml.loading.MixinAgent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.EventHooks
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class OpenHandsLibTest : GameTest() {
    @Test
    fun `the constructed mod clears a player's state on logout and on respawn`() {
        // The instance is discarded and the events below go to NeoForge.EVENT_BUS, so the checks
        // only pass if construction registers handlers on that global bus.
        OpenHandsLibMod(BusBuilder.builder().build())
        enableCombat()
        enableMining()
        val player = player(Items.IRON_SWORD, Items.IRON_PICKAXE)
        val mob = mob()
        var miningResolves = 0
        listen(ResolveMiningHandEvent::class.java) { miningResolves++ }
        // Each event gets the same setup and checks, so the respawn pass starts from state built
        // again after the logout pass cleared it.
        for (event in listOf(PlayerEvent.PlayerLoggedOutEvent(player), PlayerEvent.PlayerRespawnEvent(player))) {
            // Player.attack resets the shared ticker, so charge is built up before each swing.
            tick(12)
            // The attack and the mining call leave per-player state behind for the posted event to
            // clear.
            player.attack(mob)
            OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS)
            NeoForge.EVENT_BUS.post(event)
            assertNull(OpenHandsLib.recentAttackHand(player))
            assertEquals(MAIN_HAND, ClientAttackInput.resolveAttackHand(player))
            assertFalse(OpenHandsLib.isHandFullyCharged(player, OFF_HAND))
            // With the state cleared, preparing an off-hand hit leaves the mob's invulnerability
            // window at 20.
            mob.invulnerableTime = 20
            AlternateHandInvulnerability.prepareHit(player, mob, OFF_HAND)
            assertEquals(20, mob.invulnerableTime)
            // After the reset, a mining call still posts exactly one ResolveMiningHandEvent.
            val resolvesBefore = miningResolves
            OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS)
            assertEquals(resolvesBefore + 1, miningResolves)
        }
    }

    /**
     * Conditions are kept by id and ORed together. A second registration under an id replaces the
     * first one, and unregistering removes it.
     */
    @Test
    fun `enable conditions are ORed, replaced by id and guarded against reentry`() {
        val player = player()
        var first = true
        OpenHandsLib.registerEnableCondition(COMBAT) { first }
        OpenHandsLib.registerEnableCondition(OTHER) { false }
        assertTrue(OpenHandsLib.isActive(player))
        first = false
        assertFalse(OpenHandsLib.isActive(player))
        OpenHandsLib.registerEnableCondition(COMBAT) { true }
        assertTrue(OpenHandsLib.isActive(player))
        OpenHandsLib.unregisterEnableCondition(COMBAT)
        assertFalse(OpenHandsLib.isActive(player))

        // A condition that asks isActive from inside itself gets false, not endless recursion.
        OpenHandsLib.registerEnableCondition(COMBAT) { OpenHandsLib.isActive(it) }
        assertFalse(OpenHandsLib.isActive(player))
        // An exception from a condition comes out of isActive unchanged. Registering a new
        // condition under the same id removes the failing one.
        OpenHandsLib.registerEnableCondition(COMBAT) { error("condition failed") }
        assertThrows(IllegalStateException::class.java) { OpenHandsLib.isActive(player) }
        OpenHandsLib.registerEnableCondition(COMBAT) { true }
        assertTrue(OpenHandsLib.isActive(player))

        OpenHandsLib.registerMiningEnableCondition(MINING) { OpenHandsLib.isMiningActive(it) }
        assertFalse(OpenHandsLib.isMiningActive(player))
        // A mining condition may consult the combat check, which is true here through the COMBAT
        // condition registered above.
        OpenHandsLib.registerMiningEnableCondition(MINING) { OpenHandsLib.isActive(it) }
        assertTrue(OpenHandsLib.isMiningActive(player))

        assertFalse(OpenHandsLib.allowsMainHandWhileUsing(player))
        OpenHandsLib.registerAllowsMainHandWhileUsing(COMBAT) { true }
        assertTrue(OpenHandsLib.allowsMainHandWhileUsing(player))
        OpenHandsLib.unregisterAllowsMainHandWhileUsing(COMBAT)
        assertFalse(OpenHandsLib.allowsMainHandWhileUsing(player))
    }

    @Test
    fun `every mixin applies to the stand-in`() {
        // Class.forName loads each mixin target, so a mixin that fails to apply is recorded in
        // MixinAgent.FAILURES.
        listOf(
            Player::class.java, Item::class.java, BlockState::class.java, EventHooks::class.java,
            Minecraft::class.java, MultiPlayerGameMode::class.java, ItemInHandRenderer::class.java,
        ).forEach { Class.forName(it.name) }
        assertEquals(emptyList<Throwable>(), MixinAgent.FAILURES)
    }

    @Test
    fun `an attack writes the debug log`() {
        enableCombat()
        val player = player(Items.IRON_SWORD)
        val log = ByteArrayOutputStream()
        val stderr = System.err
        // Standard error is swapped for a buffer and restored in finally, so a throwing attack
        // cannot leave it redirected for later tests.
        System.setErr(PrintStream(log, true))
        try {
            tick(12)
            player.attack(mob())
        } finally {
            System.setErr(stderr)
        }
        // The captured log is the failure message, so a mismatch shows what was printed.
        assertTrue(log.toString().contains("[OpenHands] attack START SERVER ServerPlayer"), log.toString())
    }
}
