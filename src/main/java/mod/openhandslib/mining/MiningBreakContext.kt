package mod.openhandslib.mining

import java.util.UUID
import kotlin.jvm.JvmStatic
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.state.BlockState

/** The block whose destroy progress this thread is computing, and for which player. */
object MiningBreakContext {
    private class Context(val playerId: UUID, val pos: BlockPos)

    private val current = ThreadLocal<Context?>()

    /** [state] is the block at [pos]; only the player and the position are read back. */
    @JvmStatic
    fun set(player: Player, state: BlockState, pos: BlockPos) {
        current.set(Context(player.uuid, pos))
    }

    @JvmStatic
    fun clear() {
        current.remove()
    }

    /** The position set for [player] on this thread, or null. */
    fun posFor(player: Player): BlockPos? = current.get()?.takeIf { it.playerId == player.uuid }?.pos
}
