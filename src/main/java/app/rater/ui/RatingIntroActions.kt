package app.rater.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Wires the intro answers. Each path tracks analytics, stores the choice in AppRater, then sets
 * the next step.
 */
@Composable
internal fun RatingIntroActions(
    appInfo: AppRaterUiConfig,
    analytics: AppRaterAnalytics,
    appRater: AppRater,
    dialogStep: MutableState<DialogStep?>,
) {
    // Positive and negative lead to a follow-up step. Later and dismiss both store later and
    // close the dialog with a null step, which puts the next check on the retry-delay path. They
    // differ only in the analytics source, BUTTON or DISMISS.
    RatingIntroDialog(
        appName = appInfo.appName,
        onPositive = {
            val appName = appInfo.appName
            logDebug("DialogHost intro positive appName=$appName")
            analytics.trackEvent(AppRaterEvent.ChoiceSelected(AppEvent.GOOD, AppPromptEvent.BUTTON))
            appRater.recordChoice(UserChoice.positive)
            dialogStep.value = DialogStep.Positive
            logDebug("DialogHost show positive follow-up appName=$appName")
        },
        onNegative = {
            val appName = appInfo.appName
            logDebug("DialogHost intro negative appName=$appName")
            analytics.trackEvent(AppRaterEvent.ChoiceSelected(AppEvent.BAD, AppPromptEvent.BUTTON))
            appRater.recordChoice(UserChoice.negative)
            dialogStep.value = DialogStep.Negative
            logDebug("DialogHost show negative follow-up appName=$appName")
        },
        onLater = {
            val message = "DialogHost intro later appName=${appInfo.appName}"
            // Falls back to stdout where android.util.Log is unavailable.
            if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
                println("AppRater: $message")
            }
            analytics.trackEvent(AppRaterEvent.ChoiceSelected(AppEvent.LATER, AppPromptEvent.BUTTON))
            appRater.recordChoice(UserChoice.later)
            dialogStep.value = null
        },
        onDismissRequest = {
            val message = "DialogHost intro dismissed appName=${appInfo.appName}"
            if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
                println("AppRater: $message")
            }
            analytics.trackEvent(AppRaterEvent.ChoiceSelected(AppEvent.LATER, AppPromptEvent.DISMISS))
            appRater.recordChoice(UserChoice.later)
            dialogStep.value = null
        },
    )
}
