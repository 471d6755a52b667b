package mod.openhandslib.event

import kotlin.jvm.JvmField
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

/** Lets listeners adjust the damage multiplier of a hand attack. */
class HandAttackDamageMultiplierEvent(
    val player: Player,

    val hand: InteractionHand,

    val attackStrength: Float,

    val baseDamage: Float,

    @JvmField
    var damageMultiplier: Float,
) : Event()
