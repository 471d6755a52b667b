package mod.openhandslib.core

/** Constants shared across OpenHandsLib core classes. */

/** Melee swings are considered "full charge" above this attack strength. */
const val FULL_ATTACK_STRENGTH: Float = 0.9f

const val ATTACK_STRENGTH_ADJUST_TICKS: Float = 0.5f

/** Ticks a recent attack is remembered. */
const val RECENT_ATTACK_MEMORY_TICKS: Long = 2L

/** Attack strength at which a hand counts as ready. */
const val HAND_READY_THRESHOLD: Float = 0.95f

/** Charge value that counts as fully charged. */
const val FULL_CHARGE_THRESHOLD: Float = 1.0f
