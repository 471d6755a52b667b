/*
 * Keeps mining enable conditions in a concurrent map of player predicates keyed by
 * ResourceLocation. Mining counts as active when any registered predicate returns true.
 */
package mod.openhandslib.activation

import java.util.concurrent.ConcurrentHashMap
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

object MiningActivationRegistry {
    private val enableConditions = ConcurrentHashMap<ResourceLocation, (Player) -> Boolean>()
    private val evaluating = ThreadLocal.withInitial { false }

    fun registerCondition(id: ResourceLocation, condition: (Player) -> Boolean) {
        enableConditions[id] = condition
    }

    fun unregisterCondition(id: ResourceLocation) {
        enableConditions.remove(id)
    }

    fun isMiningActive(player: Player): Boolean {
        // An empty registry returns false at once, and a condition that calls isMiningActive again
        // on the same thread also sees false instead of recursing.
        if (enableConditions.isEmpty() || evaluating.get()) return false
        evaluating.set(true)
        try {
            return enableConditions.values.any { it(player) }
        } finally {
            evaluating.set(false)
        }
    }
}
