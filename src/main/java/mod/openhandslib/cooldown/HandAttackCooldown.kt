package mod.openhandslib.cooldown

import java.util.UUID
import kotlin.jvm.JvmStatic
import mod.openhandslib.core.ATTACK_STRENGTH_ADJUST_TICKS
import mod.openhandslib.core.FULL_CHARGE_THRESHOLD
import mod.openhandslib.core.HAND_READY_THRESHOLD
import mod.openhandslib.core.RECENT_ATTACK_MEMORY_TICKS
import mod.openhandslib.event.HandAttackDamageMultiplierEvent
import mod.openhandslib.event.OpenHandsCombatStateClearEvent
import mod.openhandslib.hand.AttackHandSelector
import mod.openhandslib.util.PlayerSideStorage
import net.minecraft.util.Mth
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.common.NeoForge

/** Each hand's own attack ticker, in place of vanilla's one shared ticker. */
object HandAttackCooldown {
    /** One player's tickers and the hand and game time of the last attack start. */
    private class HandState {
        var mainTicker = 0
        var offTicker = 0
        var lastAttackHand: InteractionHand? = null
        var lastAttackTime = 0L
    }

    /** Both hands' cooldown values, for the debug log. */
    data class Snapshot(
        val mainTicker: Int,
        val mainDelayTicks: Float,
        val mainScale: Float,
        val offTicker: Int,
        val offDelayTicks: Float,
        val offScale: Float,
    )

    private val states = PlayerSideStorage<HandState>()

    private fun state(player: Player): HandState = states.getOrPut(player) { HandState() }

    private fun ticker(player: Player, hand: InteractionHand): Int {
        val state = state(player)
        return if (hand == InteractionHand.MAIN_HAND) state.mainTicker else state.offTicker
    }

    private fun delayTicks(player: Player, hand: InteractionHand): Float =
        WeaponCombatStats.attackDelayTicks(player, player.getItemInHand(hand))

    /** Advances both hands' tickers by one tick. */
    @JvmStatic
    fun tick(player: Player) {
        val state = state(player)
        state.mainTicker++
        state.offTicker++
    }

    /** The hand's charge: its ticker over the attack delay of the item in that hand, in 0..1. */
    fun attackStrength(player: Player, hand: InteractionHand, adjustTicks: Float): Float =
        Mth.clamp((ticker(player, hand) + adjustTicks) / delayTicks(player, hand), 0f, 1f)

    @JvmStatic
    fun chargeScale(player: Player, hand: InteractionHand): Float =
        attackStrength(player, hand, ATTACK_STRENGTH_ADJUST_TICKS)

    fun isHandFullyCharged(player: Player, hand: InteractionHand): Boolean =
        chargeScale(player, hand) >= FULL_CHARGE_THRESHOLD

    fun isHandReady(player: Player, hand: InteractionHand): Boolean =
        chargeScale(player, hand) >= HAND_READY_THRESHOLD

    /** Puts the hand's ticker back to 0; the other hand keeps its charge. */
    fun resetHand(player: Player, hand: InteractionHand) {
        val state = state(player)
        if (hand == InteractionHand.MAIN_HAND) state.mainTicker = 0 else state.offTicker = 0
    }

    fun markAttackStarted(player: Player, hand: InteractionHand) {
        val state = state(player)
        state.lastAttackHand = hand
        state.lastAttackTime = player.level().gameTime
    }

    /** The hand of the last attack start, while no more than RECENT_ATTACK_MEMORY_TICKS have passed. */
    fun recentAttackHand(player: Player): InteractionHand? {
        val state = state(player)
        val hand = state.lastAttackHand ?: return null
        return if (player.level().gameTime - state.lastAttackTime <= RECENT_ATTACK_MEMORY_TICKS) hand else null
    }

    /**
     * Vanilla's shared ticker reset resets the main hand only. Right after an attack the reset
     * belongs to that attack, which already reset its own hand, so nothing changes.
     */
    @JvmStatic
    fun resetMainHandForMining(player: Player) {
        if (recentAttackHand(player) == null) resetHand(player, InteractionHand.MAIN_HAND)
    }

    /** Strength of the hand that attacks next, for vanilla's callers such as the attack indicator. */
    @JvmStatic
    fun indicatorScale(player: Player, adjustTicks: Float): Float =
        attackStrength(player, AttackHandSelector.resolve(player), adjustTicks)

    @JvmStatic
    fun indicatorDelayTicks(player: Player): Float = delayTicks(player, AttackHandSelector.resolve(player))

    fun attackDamage(player: Player, stack: ItemStack): Double = WeaponCombatStats.attackDamage(player, stack)

    /** The damage of the item in [hand], times the multiplier that listeners leave. */
    fun attackDamage(player: Player, hand: InteractionHand): Float {
        val baseDamage = attackDamage(player, player.getItemInHand(hand)).toFloat()
        val event = NeoForge.EVENT_BUS.post(
            HandAttackDamageMultiplierEvent(player, hand, chargeScale(player, hand), baseDamage, 1f),
        )
        return baseDamage * event.damageMultiplier
    }

    fun snapshot(player: Player): Snapshot {
        val state = state(player)
        return Snapshot(
            state.mainTicker,
            delayTicks(player, InteractionHand.MAIN_HAND),
            chargeScale(player, InteractionHand.MAIN_HAND),
            state.offTicker,
            delayTicks(player, InteractionHand.OFF_HAND),
            chargeScale(player, InteractionHand.OFF_HAND),
        )
    }

    /** Drops the player's cooldown state on both sides and reports it. */
    fun clearPlayer(playerId: UUID) {
        states.remove(playerId)
        NeoForge.EVENT_BUS.post(OpenHandsCombatStateClearEvent(playerId))
    }
}
