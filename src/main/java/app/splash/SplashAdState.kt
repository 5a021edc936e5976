/*
 * Immutable snapshot that the splash view model publishes through its state flow.
 */
package app.splash

data class SplashAdState(
    val cleared: Boolean,
    val timedOut: Boolean,
)
