package app.bell3

/**
 * Immutable snapshot of the minimum and maximum as raw text plus two toggle flags.
 */
data class RandomIntervalDialogState(
    val minText: String,
    val maxText: String,
    val instantChimeOnStartEnabled: Boolean,
    val isMiniMeditationEnabled: Boolean
)
