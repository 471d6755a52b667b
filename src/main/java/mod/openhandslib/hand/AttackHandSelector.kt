package mod.openhandslib.hand

import java.util.UUID
import mod.openhandslib.event.AttackHandCompletedEvent
import mod.openhandslib.event.ResolveAttackHandEvent
import mod.openhandslib.util.PlayerSideStorage
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.common.NeoForge

/** Alternates the attacking hand: after an attack the other hand attacks next. */
object AttackHandSelector {
    private val nextHands = PlayerSideStorage<InteractionHand>()

    /** The hand of the next attack, as listeners of [ResolveAttackHandEvent] leave it. */
    fun resolve(player: Player): InteractionHand {
        val event = ResolveAttackHandEvent(player)
        event.hand = nextHands.dataFor(player)[player.uuid] ?: InteractionHand.MAIN_HAND
        return NeoForge.EVENT_BUS.post(event).hand
    }

    fun onAttackCompleted(player: Player, hand: InteractionHand) {
        nextHands.dataFor(player)[player.uuid] =
            if (hand == InteractionHand.MAIN_HAND) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
        NeoForge.EVENT_BUS.post(AttackHandCompletedEvent(player, hand))
    }

    fun clear(playerId: UUID) {
        nextHands.remove(playerId)
    }
}
