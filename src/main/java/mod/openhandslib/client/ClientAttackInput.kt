/*
 * Handles a left-click attack on the client and decides which hand attacks and swings. startAttack
 * first runs the miss-time gate, then checks for a null hit result, busy hands and whether the
 * held item is enabled. It then raises the click-input event and, unless the event is canceled,
 * attacks an entity, starts breaking a block or treats the click as a miss. The miss-time value
 * read and written through the accessor on the Minecraft instance is shared state between these
 * methods.
 */
package mod.openhandslib.client

import com.mojang.logging.LogUtils
import mod.openhandslib.activation.CombatActivationRegistry
import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.cooldown.HandAttackCooldown
import mod.openhandslib.hand.AttackHandSelector
import mod.openhandslib.mixin.client.OpenHandsMissTimeAccessor
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.MultiPlayerGameMode
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.HitResult
import net.neoforged.neoforge.client.ClientHooks
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.common.CommonHooks
import org.slf4j.Logger

object ClientAttackInput {
    private val log: Logger = LogUtils.getLogger()

    @JvmStatic
    fun resolveAttackHand(player: Player): InteractionHand = AttackHandSelector.resolve(player)

    @JvmStatic
    fun startAttack(minecraft: Minecraft): Boolean {
        val missTime = minecraft as OpenHandsMissTimeAccessor
        val gameMode = minecraft.gameMode ?: return false
        val player = minecraft.player ?: return false

        if (!passMissTimeGate(missTime, player)) {
            return false
        }

        val hitResult = minecraft.hitResult
        if (hitResult == null) {
            log.error("Null returned as 'hitResult', this shouldn't happen!")
            // A null hit result sets the miss delay to 10 only for players the library is not
            // active for.
            if (gameMode.hasMissTime() && !OpenHandsLib.isActive(player)) {
                missTime.openHandsMissTime = 10
            }
            return false
        }

        // While the player's hands are busy, the attack continues only if the registry allows the
        // main hand during use.
        if (player.isHandsBusy() && !CombatActivationRegistry.allowsMainHandWhileUsing(player)) {
            return false
        }

        val world = minecraft.level ?: return false
        val attackHand = resolveAttackHand(player)
        if (!player.getItemInHand(attackHand).isItemEnabled(world.enabledFeatures())) {
            return false
        }

        var blockBroken = false
        var swingHand: InteractionHand? = null

        // The event is always raised for MAIN_HAND, even when attackHand is the off hand; the
        // swing below still uses the resolved hand.
        val event = ClientHooks.onClickInput(0, minecraft.options.keyAttack, InteractionHand.MAIN_HAND)
        if (!event.isCanceled) {
            when (hitResult.type) {
                HitResult.Type.ENTITY -> {
                    // An entity is attacked only when the attack hand is fully charged; otherwise
                    // the click can still swing but deals no hit.
                    if (HandAttackCooldown.isHandFullyCharged(player, attackHand)) {
                        swingHand = attackHand
                        gameMode.attack(player, (hitResult as EntityHitResult).entity)
                    }
                }
                HitResult.Type.BLOCK -> {
                    val pos = (hitResult as BlockHitResult).blockPos
                    // The state is read before destroying, so resolveMiningHand sees the block as
                    // it was even if it breaks.
                    val state = world.getBlockState(pos)
                    if (!state.isAir) {
                        gameMode.startDestroyBlock(pos, hitResult.direction)
                        if (world.getBlockState(pos).isAir) {
                            blockBroken = true
                        }
                        if (OpenHandsLib.isMiningActive(player)) {
                            swingHand = OpenHandsLib.resolveMiningHand(player, state, pos)
                        }
                    } else {
                        onMissClick(gameMode, missTime, player)
                    }
                }
                HitResult.Type.MISS -> onMissClick(gameMode, missTime, player)
            }
        }

        if (event.shouldSwingHand()) {
            // Falls back to attackHand when no entity was attacked and mining is not active.
            val hand = swingHand ?: attackHand
            player.swing(hand)
        }

        return blockBroken
    }

    /**
     * With a positive miss time, only active players whose attack hand is ready get through, and
     * passing clears the miss time to 0. For example, with a miss time of 10, an inactive player
     * is blocked.
     */
    private fun passMissTimeGate(missTime: OpenHandsMissTimeAccessor, player: Player): Boolean {
        if (missTime.openHandsMissTime <= 0) {
            return true
        }
        if (!OpenHandsLib.isActive(player)) {
            return false
        }
        val hand = resolveAttackHand(player)
        if (!HandAttackCooldown.isHandReady(player, hand)) {
            return false
        }
        missTime.openHandsMissTime = 0
        return true
    }

    private fun onMissClick(gameMode: MultiPlayerGameMode, missTime: OpenHandsMissTimeAccessor, player: LocalPlayer) {
        // Active players skip the miss delay and the cooldown reset; only the empty-click hook
        // fires.
        if (OpenHandsLib.isActive(player)) {
            CommonHooks.onEmptyLeftClick(player)
            return
        }
        if (gameMode.hasMissTime()) {
            missTime.openHandsMissTime = 10
        }
        val hand = resolveAttackHand(player)
        HandAttackCooldown.markAttackStarted(player, hand)
        HandAttackCooldown.resetHand(player, hand)
        CommonHooks.onEmptyLeftClick(player)
    }
}
