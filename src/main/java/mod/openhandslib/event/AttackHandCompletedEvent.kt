package mod.openhandslib.event

import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

/** Posted after a player's attack with [handUsed] has completed. */
class AttackHandCompletedEvent(
    /** The attacking player. */
    val player: Player,

    /** The hand used for the attack. */
    val handUsed: InteractionHand,
) : Event()
