/*
 * Holds the last prompt and last choice details for the debug rows; a field is null when nothing
 * was recorded.
 */
package app.updater

data class AppUpdaterDebugSnapshot(
    val lastShownAtMillis: Long?,
    val lastShownVersion: String?,
    val lastShownType: String?,
    val lastChoice: String?,
    val lastChoiceVersion: String?,
    val lastChoiceAtMillis: Long?,
)
