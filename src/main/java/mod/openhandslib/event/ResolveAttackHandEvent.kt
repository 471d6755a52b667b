package mod.openhandslib.event

import kotlin.jvm.JvmField
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

/**
 * Lets listeners choose the hand used for a player's attack by setting [hand];
 * [hand] defaults to [InteractionHand.MAIN_HAND].
 */
class ResolveAttackHandEvent(
    /** The player who is attacking. */
    val player: Player,
) : Event() {

    /** The hand to use for this attack. Default [InteractionHand.MAIN_HAND]. */
    @JvmField
    var hand: InteractionHand = InteractionHand.MAIN_HAND
}
