/*
 * Mod entry point: constructing it registers the static handlers of CombatLifecycleEvents on the
 * NeoForge game event bus, not the mod bus.
 */
package mod.openhandslib

import mod.openhandslib.api.OpenHandsLib
import mod.openhandslib.event.CombatLifecycleEvents
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.NeoForge

@Mod(OpenHandsLib.MOD_ID)
class OpenHandsLibMod(modEventBus: IEventBus) {
    init {
        NeoForge.EVENT_BUS.register(CombatLifecycleEvents::class.java)
    }
}
