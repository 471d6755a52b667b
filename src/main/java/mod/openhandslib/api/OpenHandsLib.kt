package mod.openhandslib.api

import kotlin.jvm.JvmStatic
import mod.openhandslib.activation.CombatActivationRegistry
import mod.openhandslib.activation.MiningActivationRegistry
import mod.openhandslib.cooldown.HandAttackCooldown
import mod.openhandslib.hand.AttackHandSelector
import mod.openhandslib.hand.MiningHandSelector
import mod.openhandslib.invuln.AlternateHandInvulnerability
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState

/**
 * Public API for other mods to hook into alternate-hand logic.
 */
object OpenHandsLib {
    const val MOD_ID = "open_hands_lib"

    /** Register a mod condition (any registered condition enables alternate hand). */
    @JvmStatic
    fun registerEnableCondition(id: ResourceLocation, condition: (Player) -> Boolean) {
        // Conditions are ORed, and registering under an existing id replaces the earlier
        // condition.
        CombatActivationRegistry.registerCondition(id, condition)
    }

    @JvmStatic
    fun unregisterEnableCondition(id: ResourceLocation) {
        CombatActivationRegistry.unregisterCondition(id)
    }

    /** True when any registered condition is met for [player]. */
    @JvmStatic
    fun isActive(player: Player): Boolean = CombatActivationRegistry.isCombatActive(player)

    /** Which hand the player attacked with most recently. */
    @JvmStatic
    fun recentAttackHand(player: Player): InteractionHand? =
        HandAttackCooldown.recentAttackHand(player)

    /** Item currently held in the hand of the most recent attack, or empty if none is known. */
    @JvmStatic
    fun weaponForRecentAttack(player: Player): ItemStack {
        // When no attack hand is recorded, this yields ItemStack.EMPTY rather than null.
        val hand = recentAttackHand(player) ?: return ItemStack.EMPTY
        return player.getItemInHand(hand)
    }

    /** Weapon used by [player] for its attack; falls back to the main-hand item. */
    @JvmStatic
    fun resolveAttackerWeapon(player: Player): ItemStack {
        // Inactive players always resolve to the main hand. When active, a missing recent hand or
        // an empty item in it also falls back to the main hand.
        if (!isActive(player)) return player.mainHandItem
        val fromRecent = weaponForRecentAttack(player)
        return if (fromRecent.isEmpty) player.mainHandItem else fromRecent
    }

    /** Attack damage for the item in [hand]. */
    @JvmStatic
    fun attackDamageFromStack(player: Player, hand: InteractionHand): Float =
        HandAttackCooldown.attackDamage(player, hand)

    /**
     * Unlike the hand overload, this one returns Double.
     */
    @JvmStatic
    fun attackDamageFromStack(player: Player, stack: ItemStack): Double =
        HandAttackCooldown.attackDamage(player, stack)

    /** Per-hand attack charge scale. */
    @JvmStatic
    fun handCooldownScale(player: Player, hand: InteractionHand): Float =
        HandAttackCooldown.chargeScale(player, hand)

    @JvmStatic
    fun isHandFullyCharged(player: Player, hand: InteractionHand): Boolean =
        HandAttackCooldown.isHandFullyCharged(player, hand)

    /** Register a predicate that allows the main hand while an item is being used. */
    @JvmStatic
    fun registerAllowsMainHandWhileUsing(id: ResourceLocation, predicate: (Player) -> Boolean) {
        // Unlike enable conditions, these predicates are evaluated without a reentrancy guard.
        CombatActivationRegistry.registerMainHandWhileUsing(id, predicate)
    }

    @JvmStatic
    fun unregisterAllowsMainHandWhileUsing(id: ResourceLocation) {
        CombatActivationRegistry.unregisterMainHandWhileUsing(id)
    }

    @JvmStatic
    fun allowsMainHandWhileUsing(player: Player): Boolean =
        CombatActivationRegistry.allowsMainHandWhileUsing(player)

    /** Clear per-player combat state. */
    @JvmStatic
    fun clearPlayerState(player: Player) {
        // This wipes every per-player store keyed by UUID: cooldowns, attack hand, invulnerability
        // and mining session.
        HandAttackCooldown.clearPlayer(player.uuid)
        AttackHandSelector.clear(player.uuid)
        AlternateHandInvulnerability.clearPlayer(player.uuid)
        MiningHandSelector.clear(player.uuid)
    }

    /** Clear combat state when alternate-hand is no longer active for this player. */
    @JvmStatic
    fun clearStateIfInactive(player: Player) {
        // Activation is checked first, so a player whose condition still holds keeps cooldowns and
        // hand history.
        if (!isActive(player)) clearPlayerState(player)
    }

    /** Register a mod condition (any registered mining condition enables mining logic). */
    @JvmStatic
    fun registerMiningEnableCondition(id: ResourceLocation, condition: (Player) -> Boolean) {
        MiningActivationRegistry.registerCondition(id, condition)
    }

    @JvmStatic
    fun isMiningActive(player: Player): Boolean = MiningActivationRegistry.isMiningActive(player)

    /** Hand to use for [state] at [pos]. */
    @JvmStatic
    fun resolveMiningHand(player: Player, state: BlockState, pos: BlockPos?): InteractionHand =
        MiningHandSelector.resolveHand(player, state, pos)

    /** Tool stack for [state] at [pos]. */
    @JvmStatic
    fun resolveMiningTool(player: Player, state: BlockState, pos: BlockPos?): ItemStack =
        MiningHandSelector.resolveTool(player, state, pos)

    @JvmStatic
    fun clearMiningSession(player: Player) {
        // Only the mining hand selection is cleared, and combat state is left intact.
        MiningHandSelector.clear(player.uuid)
    }
}
