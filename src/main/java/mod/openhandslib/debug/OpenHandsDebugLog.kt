/*
 * Writes debug lines to the game log and builds their text: a side, class and game-time label for
 * a player, a per-hand view of the cooldown ticker, delay and scale, and a full report of one
 * attack's damage outcome. Every message goes through log, so nothing is written while the flag is
 * off.
 */
package mod.openhandslib.debug

import com.mojang.logging.LogUtils
import mod.openhandslib.cooldown.HandAttackCooldown
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import org.slf4j.Logger

object OpenHandsDebugLog {
    private val logger: Logger = LogUtils.getLogger()

    /**
     * Read once when the object loads. openhands.debug takes precedence, with
     * strange_tweaks.hand_cd_debug as its fallback. Logging stays on unless the chosen value is
     * exactly the string false, so leaving both properties unset keeps it enabled.
     */
    val enabled: Boolean =
        System.getProperty(
            "openhands.debug",
            System.getProperty("strange_tweaks.hand_cd_debug", "true")
        ) != "false"

    fun log(message: String) {
        if (enabled) {
            logger.info("[OpenHands] {}", message)
        }
    }

    fun playerLabel(player: Player): String {
        val side = if (player.level().isClientSide) "CLIENT" else "SERVER"
        return "$side ${player.javaClass.simpleName} tick=${player.level().gameTime}"
    }

    fun handState(player: Player, hand: InteractionHand): String {
        // Takes one snapshot and reads only the fields for the requested hand.
        val state = HandAttackCooldown.snapshot(player)
        return when (hand) {
            InteractionHand.MAIN_HAND -> buildString {
                append("MAIN ticker=")
                append(state.mainTicker)
                append(" delay=")
                append(state.mainDelayTicks)
                append(" scale=")
                append(state.mainScale)
            }
            InteractionHand.OFF_HAND -> buildString {
                append("OFF ticker=")
                append(state.offTicker)
                append(" delay=")
                append(state.offDelayTicks)
                append(" scale=")
                append(state.offScale)
            }
        }
    }

    fun logAttackHurt(
        player: Player,
        hand: InteractionHand,
        target: Entity,
        totalDamage: Float,
        attackStrength: Float,
        healthBefore: Float,
        hurtReturned: Boolean,
    ) {
        val living = target as? LivingEntity
        // A non-living target has no health, so the before value is reused, the loss comes out as
        // zero and invulnerability is shown as -1.
        val healthAfter = living?.health ?: healthBefore
        val hpLoss = (healthBefore - healthAfter).coerceAtLeast(0f)
        val invuln = living?.invulnerableTime ?: -1
        // Calls on the client side are always client_only. On the server, hurt() returning true
        // with a loss above 0.001 counts as yes, true with no loss is reported separately, and
        // anything else is no.
        val serverCounted =
            when {
                player.level().isClientSide -> "client_only"
                hurtReturned && hpLoss > 0.001f -> "yes"
                hurtReturned -> "hurt_true_no_hp_loss"
                else -> "no"
            }
        log(
            buildString {
                append("attack HURT ")
                append(playerLabel(player))
                append(" hand=")
                append(hand)
                append(" target=")
                append(target.id)
                append(" dmg=")
                append(fmt(totalDamage))
                append(" str=")
                append(fmt(attackStrength))
                append(" hurt()=")
                append(hurtReturned)
                append(" serverCounted=")
                append(serverCounted)
                append(" hp ")
                append(fmt(healthBefore))
                append("→")
                append(fmt(healthAfter))
                append(" (Δ")
                append(fmt(hpLoss))
                append(") invuln=")
                append(invuln)
            }
        )
    }

    /**
     * Formats to two decimals in the default locale, so the decimal separator can vary.
     */
    private fun fmt(value: Float): String = String.format("%.2f", value)
}
