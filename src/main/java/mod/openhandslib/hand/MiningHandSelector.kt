package mod.openhandslib.hand

import java.util.UUID
import mod.openhandslib.event.ResolveMiningHandEvent
import mod.openhandslib.mining.MiningBreakContext
import mod.openhandslib.util.PlayerSideStorage
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.common.NeoForge

/** Mines with the hand whose item suits the block, keeping that hand for the whole block. */
object MiningHandSelector {
    /** The position a player is mining and the hand chosen for it. */
    private data class MiningSession(val pos: BlockPos, val hand: InteractionHand)

    private val sessions = PlayerSideStorage<MiningSession>()

    /**
     * The session's hand for the same position; otherwise the hand whose item mines [state]
     * faster (the main hand on a tie), as listeners of [ResolveMiningHandEvent] leave it. A null
     * [pos] takes the position of this player's [MiningBreakContext], where there is one.
     */
    fun resolveHand(player: Player, state: BlockState, pos: BlockPos?): InteractionHand {
        val target = pos ?: MiningBreakContext.posFor(player)
        val session = sessions.dataFor(player)[player.uuid]
        if (session != null && session.pos == target) return session.hand

        val event = ResolveMiningHandEvent(player, state, target)
        event.hand = if (player.offhandItem.getDestroySpeed(state) > player.mainHandItem.getDestroySpeed(state)) {
            InteractionHand.OFF_HAND
        } else {
            InteractionHand.MAIN_HAND
        }
        val hand = NeoForge.EVENT_BUS.post(event).hand
        if (target != null) sessions.dataFor(player)[player.uuid] = MiningSession(target, hand)
        return hand
    }

    fun resolveTool(player: Player, state: BlockState, pos: BlockPos?): ItemStack =
        player.getItemInHand(resolveHand(player, state, pos))

    fun clear(playerId: UUID) {
        sessions.remove(playerId)
    }
}
