package mod.openhandslib.event

import java.util.UUID
import net.neoforged.bus.api.Event

/** Carries the id of a player whose combat state is being cleared. */
class OpenHandsCombatStateClearEvent(
    val playerId: UUID,
) : Event()
