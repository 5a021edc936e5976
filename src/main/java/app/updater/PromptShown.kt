/*
 * Event that AppUpdaterAnalytics logs as app_updater_prompt_shown, with version, type and
 * presentation.
 */
package app.updater

data class PromptShown(
    val remoteVersion: String?,
    val updateType: UpdateType,
    val presentation: String,
) : AppUpdaterEvent
