/*
 * Both handlers pass the event's player straight to OpenHandsLib.clearPlayerState without
 * filtering, so it runs on every logout and every respawn. @JvmStatic exposes each handler as a
 * static method for event bus registration.
 */
package mod.openhandslib.event

import kotlin.jvm.JvmStatic
import mod.openhandslib.api.OpenHandsLib
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent

/** Clears OpenHandsLib per-player state on logout/respawn. */
object CombatLifecycleEvents {

    @SubscribeEvent
    @JvmStatic
    fun onPlayerLogout(event: PlayerEvent.PlayerLoggedOutEvent) {
        OpenHandsLib.clearPlayerState(event.entity)
    }

    @SubscribeEvent
    @JvmStatic
    fun onPlayerRespawn(event: PlayerEvent.PlayerRespawnEvent) {
        OpenHandsLib.clearPlayerState(event.entity)
    }
}
