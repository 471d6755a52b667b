/*
 * Mining-hand tests. With a mining condition enabled, the library picks the hand by destroy speed.
 * The tests check vanilla's harvest check, destroy progress, tool wear, the swinging arm and the
 * session that keeps one hand per block. Server players cover the server hooks, clientAimedAtStone
 * sets up the client click path, and the last test compares vanilla behaviour with no condition.
 */
package mod.openhandslib

import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.event.ResolveMiningHandEvent
import net.minecraft.client.Minecraft
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.BlockHitResult
import net.neoforged.neoforge.event.EventHooks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MiningHandTest : GameTest() {
    /** A client with a pickaxe in the off hand, aimed at a stone block. */
    private fun clientAimedAtStone(): Minecraft = client(off = Items.IRON_PICKAXE).also {
        it.level.setBlockAndUpdate(POS, Blocks.STONE)
        it.hitResult = BlockHitResult(Direction.UP, POS)
    }

    @Test
    fun `an off-hand pickaxe harvests stone and takes the wear, and a main-hand shovel keeps dirt`() {
        enableMining()
        val player = player(off = Items.IRON_PICKAXE)
        level.setBlockAndUpdate(POS, Blocks.STONE)
        // Only the off hand holds a pickaxe, so passing the harvest check shows that the off hand
        // is the one consulted.
        assertTrue(EventHooks.doPlayerHarvestCheck(player, Blocks.STONE, level, POS))
        // Stone's hardness is 1.5, and 30 is vanilla's divisor for a block the tool may harvest
        // (100 otherwise).
        assertEquals(1f / 1.5f / 30f, Blocks.STONE.getDestroyProgress(player, level, POS), 1e-6f)
        val pickaxe = player.offhandItem
        // At 249 of its 250 uses, the next mined block breaks the pickaxe, and the break is
        // charged to the off-hand slot.
        pickaxe.damageValue = 249
        pickaxe.item.mineBlock(pickaxe, level, Blocks.STONE, POS, player)
        assertEquals(EquipmentSlot.OFFHAND, player.lastBrokenSlot)
        assertTrue(player.offhandItem.isEmpty)

        val digger = player(Items.IRON_SHOVEL, Items.IRON_PICKAXE)
        // The shovel digs dirt faster than the pickaxe, so the main hand wins; it would also win a
        // tie.
        assertEquals(MAIN_HAND, OpenHandsLib.resolveMiningHand(digger, Blocks.DIRT, POS))
    }

    @Test
    fun `vanilla's first hit and held digging swing the mining hand, and a miss the hand vanilla asked for`() {
        enableMining()
        val minecraft = clientAimedAtStone()
        // The first hit on stone swings the off hand, which holds the pickaxe.
        minecraft.startAttack()
        assertEquals(OFF_HAND, minecraft.player.swingingArm)
        // Cleared so the next assert sees only the swing from held digging.
        minecraft.player.swingingArm = null
        minecraft.continueAttack(true)
        assertEquals(OFF_HAND, minecraft.player.swingingArm)
        minecraft.hitResult = BlockHitResult.miss(Direction.UP, POS)
        // A miss has no block to choose by, so the main hand, which vanilla asks for, swings.
        minecraft.startAttack()
        assertEquals(MAIN_HAND, minecraft.player.swingingArm)
    }

    @Test
    fun `with combat enabled too, the click input swings the mining hand`() {
        enableCombat()
        enableMining()
        val minecraft = clientAimedAtStone()
        // Combat alone would pick the main hand by default, but at a block the mining hand decides
        // the swing.
        minecraft.startAttack()
        assertEquals(OFF_HAND, minecraft.player.swingingArm)
    }

    @Test
    fun `stopping to dig and clearing the mining session end the session, and combat state stays`() {
        enableCombat()
        enableMining()
        val minecraft = client(off = Items.IRON_PICKAXE)
        val player = minecraft.player
        var resolves = 0
        listen(ResolveMiningHandEvent::class.java) { resolves++ }
        tick(5, minecraft.level)
        OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS)
        // The second call at the same position reuses the session, so the event fires only once.
        OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS)
        assertEquals(1, resolves)
        // Stopping the dig ends the session, so the next call resolves again.
        minecraft.gameMode.stopDestroyBlock()
        OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS)
        assertEquals(2, resolves)
        // Clearing the session also forces a new resolve.
        OpenHandsLib.clearMiningSession(player)
        OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS)
        assertEquals(3, resolves)
        // The combat charge, full after 5 ticks, is left intact by both ways of ending a session.
        assertTrue(OpenHandsLib.isHandFullyCharged(player, MAIN_HAND))
    }

    @Test
    fun `a listener overrides the mining hand`() {
        enableMining()
        val player = player(off = Items.IRON_PICKAXE)
        listen(ResolveMiningHandEvent::class.java) { it.hand = MAIN_HAND }
        // The main hand the listener forces is empty, so the harvest check on stone fails.
        assertEquals(MAIN_HAND, OpenHandsLib.resolveMiningHand(player, Blocks.STONE, POS))
        assertFalse(EventHooks.doPlayerHarvestCheck(player, Blocks.STONE, level, POS))
    }

    @Test
    fun `with no mining condition mining is vanilla's, with the main hand`() {
        val minecraft = clientAimedAtStone()
        val player = minecraft.player
        // Without the condition, vanilla asks the empty main hand, so stone is not harvestable.
        assertFalse(EventHooks.doPlayerHarvestCheck(player, Blocks.STONE, minecraft.level, POS))
        minecraft.startAttack()
        assertEquals(MAIN_HAND, player.swingingArm)
        val pickaxe = player.offhandItem
        pickaxe.damageValue = 249
        pickaxe.item.mineBlock(pickaxe, minecraft.level, Blocks.STONE, POS, player)
        // Vanilla charges the pickaxe's wear to the main-hand slot even though the pickaxe was
        // held in the off hand.
        assertEquals(EquipmentSlot.MAINHAND, player.lastBrokenSlot)
    }
}
