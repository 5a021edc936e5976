/*
 * Pairs a decision with the trimmed remote version, which AppUpdateChecker leaves null when the
 * installed version is unreadable.
 */
package app.updater

data class AppUpdateEvaluation(
    val decision: UpdateDecision,
    val remoteVersion: String?,
)
