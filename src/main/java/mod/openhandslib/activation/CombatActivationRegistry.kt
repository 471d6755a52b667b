/*
 * Keeps player predicates keyed by ResourceLocation, where registering an existing id replaces the
 * old entry. Enable conditions decide whether combat handling is on, and main-hand-while-using
 * predicates are queried separately; both kinds count as true when any one predicate matches.
 */
package mod.openhandslib.activation

import java.util.concurrent.ConcurrentHashMap
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

object CombatActivationRegistry {
    private val enableConditions = ConcurrentHashMap<ResourceLocation, (Player) -> Boolean>()
    private val mainHandWhileUsing = ConcurrentHashMap<ResourceLocation, (Player) -> Boolean>()
    /**
     * This per-thread reentrancy flag makes a condition that itself calls isCombatActive get false
     * instead of recursing without end.
     */
    private val evaluating = ThreadLocal.withInitial { false }

    fun registerCondition(id: ResourceLocation, condition: (Player) -> Boolean) {
        enableConditions[id] = condition
    }

    fun unregisterCondition(id: ResourceLocation) {
        enableConditions.remove(id)
    }

    fun registerMainHandWhileUsing(id: ResourceLocation, predicate: (Player) -> Boolean) {
        mainHandWhileUsing[id] = predicate
    }

    fun unregisterMainHandWhileUsing(id: ResourceLocation) {
        mainHandWhileUsing.remove(id)
    }

    fun isCombatActive(player: Player): Boolean {
        if (enableConditions.isEmpty() || evaluating.get()) return false
        evaluating.set(true)
        try {
            return enableConditions.values.any { it(player) }
        } finally {
            // The reset sits in finally so that a throwing condition cannot leave this thread
            // stuck reporting false.
            evaluating.set(false)
        }
    }

    fun allowsMainHandWhileUsing(player: Player): Boolean =
        mainHandWhileUsing.values.any { it(player) }
}
