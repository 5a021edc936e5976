/*
 * Event that AppUpdaterAnalytics logs as app_updater_choice_selected, with version, type and
 * choice.
 */
package app.updater

data class ChoiceSelected(
    val remoteVersion: String?,
    val updateType: UpdateType,
    val choice: UpdateChoice,
) : AppUpdaterEvent
