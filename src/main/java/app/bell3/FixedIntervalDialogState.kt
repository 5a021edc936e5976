/*
 * Immutable snapshot of the interval as raw text plus three toggle flags.
 */
package app.bell3

data class FixedIntervalDialogState(
    val intervalText: String,
    val isChimeEnabled: Boolean,
    val instantChimeOnStartEnabled: Boolean,
    val isMiniMeditationEnabled: Boolean
)
