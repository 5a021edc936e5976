/*
 * Records whether and when the app last went to the background.
 */
package app.ads

data class AdAppOpenSessionState(
    val hasEnteredBackgroundSinceLaunch: Boolean,
    val lastBackgroundedAt: Long?,
)
