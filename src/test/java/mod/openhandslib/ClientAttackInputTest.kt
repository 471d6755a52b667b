/*
 * Client click tests. They aim Minecraft.startAttack by setting hitResult to a mob, a block or a
 * miss, then read mob health, the swinging arm, the destroy state and the miss time, the last
 * through the OpenHandsMissTimeAccessor mixin. Every test enables combat first. Some then
 * unregister it, add a cancelling listener or register a busy-hands predicate, to compare refused
 * and vanilla paths with the library's.
 */
package mod.openhandslib

import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.mixin.client.OpenHandsMissTimeAccessor
import net.minecraft.client.renderer.ItemInHandRenderer
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionHand.OFF_HAND
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.neoforged.neoforge.client.event.InputEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientAttackInputTest : GameTest() {
    @Test
    fun `a click at a mob attacks with a fully charged hand and only swings an uncharged one`() {
        enableCombat()
        val minecraft = client(Items.IRON_SWORD, Items.IRON_AXE)
        val mob = mob(level = minecraft.level)
        minecraft.hitResult = EntityHitResult(mob)
        // After 12 ticks the sword is full at 12.5 / 12.5, while the axe has only 12.5 / 22.2,
        // about 0.56.
        tick(12, minecraft.level)
        // A click that hits an entity returns false, and the sword takes 6 health.
        assertFalse(minecraft.startAttack())
        assertEquals(14f, mob.health)
        assertEquals(MAIN_HAND, minecraft.player.swingingArm)
        // The next click turns to the off hand, which swings without dealing damage.
        minecraft.startAttack()
        assertEquals(14f, mob.health)
        assertEquals(OFF_HAND, minecraft.player.swingingArm)
    }

    @Test
    fun `a click at a block starts digging and is true only when the block broke at once`() {
        enableCombat()
        val minecraft = client()
        minecraft.level.setBlockAndUpdate(POS, Blocks.STONE)
        minecraft.hitResult = BlockHitResult(Direction.UP, POS)
        // In survival the click only begins destroying the stone and returns false.
        assertFalse(minecraft.startAttack())
        assertTrue(minecraft.gameMode.isDestroying)
        minecraft.gameMode.creative = true
        // In creative the stone breaks on the click itself, so the click returns true.
        assertTrue(minecraft.startAttack())
        assertTrue(minecraft.level.getBlockState(POS).isAir)
    }

    @Test
    fun `a miss keeps both cooldowns and sets no miss time, where vanilla sets 10`() {
        enableCombat()
        val minecraft = client()
        val missTime = minecraft as OpenHandsMissTimeAccessor
        // Five ticks are enough for both empty hands to read as fully charged, as the asserts
        // below rely on.
        tick(5, minecraft.level)
        minecraft.hitResult = BlockHitResult.miss(Direction.UP, POS)
        // The miss spends no charge and leaves the miss time at 0.
        minecraft.startAttack()
        assertEquals(0, missTime.openHandsMissTime)
        assertTrue(OpenHandsLib.isHandFullyCharged(minecraft.player, MAIN_HAND))
        assertTrue(OpenHandsLib.isHandFullyCharged(minecraft.player, OFF_HAND))
        OpenHandsLib.unregisterEnableCondition(COMBAT)
        // With the condition gone, the same miss takes vanilla's path, which sets the miss time to
        // 10.
        minecraft.startAttack()
        assertEquals(10, missTime.openHandsMissTime)
    }

    @Test
    fun `with miss time left a click goes through only once the next hand is ready`() {
        enableCombat()
        val minecraft = client(Items.IRON_SWORD)
        val mob = mob(level = minecraft.level)
        minecraft.hitResult = EntityHitResult(mob)
        val missTime = minecraft as OpenHandsMissTimeAccessor
        // A miss time of 5 is left over, as if from an earlier miss.
        missTime.openHandsMissTime = 5
        // 11 ticks give the sword 11.5 / 12.5 = 0.92, which is not yet ready, so the click is
        // refused and the miss time stays at 5.
        tick(11, minecraft.level)
        minecraft.startAttack()
        assertEquals(5, missTime.openHandsMissTime)
        assertEquals(20f, mob.health)
        // One more tick makes the charge 12.5 / 12.5 = 1, so the click clears the miss time and
        // deals 6.
        tick(1, minecraft.level)
        minecraft.startAttack()
        assertEquals(0, missTime.openHandsMissTime)
        assertEquals(14f, mob.health)
    }

    @Test
    fun `a cancelled click attacks nothing, and busy hands refuse it unless a predicate allows`() {
        enableCombat()
        val minecraft = client(Items.IRON_SWORD)
        val mob = mob(level = minecraft.level)
        minecraft.hitResult = EntityHitResult(mob)
        var cancel = true
        // The listener reads cancel on every click, so flipping the flag changes only later
        // clicks.
        listen(InputEvent.InteractionKeyMappingTriggered::class.java) { it.isCanceled = cancel }
        tick(12, minecraft.level)
        minecraft.startAttack()
        assertEquals(20f, mob.health)
        cancel = false
        // With hands busy, the click is refused even though it is no longer cancelled.
        minecraft.player.handsBusy = true
        minecraft.startAttack()
        assertEquals(20f, mob.health)
        // The predicate lets the main hand attack while the hands are busy.
        OpenHandsLib.registerAllowsMainHandWhileUsing(COMBAT) { true }
        minecraft.startAttack()
        assertEquals(14f, mob.health)
    }

    @Test
    fun `each hand is drawn at its own charge cubed, and a hand that just emptied drops to 0`() {
        enableCombat()
        val minecraft = client(Items.IRON_SWORD, Items.IRON_AXE)
        val renderer = ItemInHandRenderer(minecraft)
        // After 12 ticks the sword's hand is drawn at 1 cubed = 1, while the axe's charge of about
        // 0.56 is drawn at about 0.18.
        tick(12, minecraft.level)
        renderer.tick()
        val off = OpenHandsLib.handCooldownScale(minecraft.player, OFF_HAND)
        assertEquals(1f, renderer.mainHandHeight)
        assertEquals(off * off * off, renderer.offHandHeight, 1e-6f)
        // Emptying the main hand sets its drawn height to 0 on the next renderer tick.
        minecraft.player.setItemInHand(MAIN_HAND, ItemStack.EMPTY)
        renderer.tick()
        assertEquals(0f, renderer.mainHandHeight)
    }
}
