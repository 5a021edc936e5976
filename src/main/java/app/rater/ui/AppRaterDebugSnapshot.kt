/*
 * Immutable holder of rater timing, user choice, counters and eligibility, with delays as plain
 * milliseconds.
 */
package app.rater.ui

internal data class AppRaterDebugSnapshot(
    val installDate: Long?,
    val lastAskingTime: Long?,
    val nextAskingTime: Long?,
    val userChoice: String,
    val status: AppRaterDebugStatus,
    val isEligible: Boolean,
    val retryCount: Int,
    val askingCounter: Int,
    val firstTimeAskingDelayMillis: Long,
    val retryDelayMillis: Long,
)
