package bell

/**
 * Pure decision data class: whether to suppress sound/vibration and why.
 */
data class BellMuteDecision(
    val suppressSound: Boolean,
    val suppressVibration: Boolean,
    val reasons: Set<MuteReason>,
)
