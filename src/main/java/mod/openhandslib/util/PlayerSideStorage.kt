package mod.openhandslib.util

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.world.entity.player.Player

class PlayerSideStorage<T> {
    private val clientData =
        ConcurrentHashMap<UUID, T>()
    private val serverData =
        ConcurrentHashMap<UUID, T>()

    // Client and server players share UUIDs in singleplayer, so each logical side keeps its own map
    fun dataFor(player: Player): ConcurrentHashMap<UUID, T> =
        if (player.level().isClientSide) clientData else serverData

    fun getOrPut(player: Player, factory: () -> T): T {
        val map = dataFor(player)
        // The factory runs at most once per UUID, even across threads, and must not modify this
        // map.
        return map.computeIfAbsent(player.uuid) { factory() }
    }

    /**
     * Without a player the side is unknown, so both maps are cleared.
     */
    fun remove(playerId: UUID) {
        clientData.remove(playerId)
        serverData.remove(playerId)
    }
}
