package mod.openhandslib.event

import kotlin.jvm.JvmField
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.Event

/**
 * Lets listeners choose the hand used for mining a block state by setting [hand].
 * Default is [InteractionHand.MAIN_HAND].
 *
 * [pos] is the specific block targeted, or `null` when no position is given.
 */
class ResolveMiningHandEvent(
    /** The player resolving the hand. */
    val player: Player,

    /** The [BlockState] being mined. */
    val state: BlockState,

    /** The specific block targeted, or `null` for state-only resolution. */
    val pos: BlockPos?,
) : Event() {

    /** The hand to use for mining. Default [InteractionHand.MAIN_HAND]. */
    @JvmField
    var hand: InteractionHand = InteractionHand.MAIN_HAND
}
