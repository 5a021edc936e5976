/*
 * Shows the follow-up dialog that matches dialogStep after the intro: the store prompt for
 * Positive, the feedback prompt for Negative, and nothing for any other value. Each action logs,
 * tracks an analytics event and calls appInfo.onExternalFlowStarting before leaving the app. It
 * then sets dialogStep to null, which removes the dialog on the next composition. Dismissal goes
 * through DialogButtonAction, with 1 for the positive dialog and 0 for the negative one.
 */
package app.rater.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import net.zalrenor.chuongchanhniem.R

@Composable
internal fun RatingFollowUpActions(
    appInfo: AppRaterUiConfig,
    analytics: AppRaterAnalytics,
    context: Context,
    dialogStep: MutableState<DialogStep?>,
) {
    // Reading dialogStep.value here makes this composable recompose whenever the step changes.
    when (dialogStep.value) {
        DialogStep.Positive -> {
            // openStore runs after onExternalFlowStarting, and the step is cleared only after both
            // calls.
            RatingPositiveFollowUpDialog(
                appName = appInfo.appName,
                onOpenStore = {
                    val message = "DialogHost open store from positive flow appName=${appInfo.appName}"
                    // Falls back to stdout where android.util.Log is unavailable.
                    if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
                        println("AppRater: $message")
                    }
                    analytics.trackEvent(AppRaterEvent.ReviewAction(ReviewActionType.OPEN_STORE))
                    appInfo.onExternalFlowStarting()
                    openStore(context)
                    dialogStep.value = null
                },
                onDismissRequest = DialogButtonAction(appInfo, analytics, dialogStep, 1),
            )
        }

        DialogStep.Negative -> {
            // The mailto query is built with Uri.Builder, so subject and body are percent-encoded,
            // while supportEmail goes into the address unchanged. If tryLaunch fails, a toast is
            // shown, and the step is cleared either way.
            RatingNegativeFollowUpDialog(
                appName = appInfo.appName,
                onSendFeedback = {
                    val appName = appInfo.appName
                    logDebug("DialogHost open feedback from negative flow appName=$appName")
                    analytics.trackEvent(AppRaterEvent.FeedbackAction(FeedbackActionType.SEND_FEEDBACK))
                    appInfo.onExternalFlowStarting()
                    val subject = context.getString(R.string.app_rater_feedback_subject, appName)
                    val body = context.getString(R.string.app_rater_feedback_body)
                    val supportEmail = appInfo.supportEmail
                    val uri = Uri.parse("mailto:$supportEmail?" + Uri.Builder()
                        .appendQueryParameter("subject", subject)
                        .appendQueryParameter("body", body)
                        .build().encodedQuery)
                    logDebug("sendFeedback appName=$appName supportEmail=$supportEmail subject=$subject")
                    if (!tryLaunch(context, Intent(Intent.ACTION_SENDTO, uri), "email")) {
                        // Reached when tryLaunch returns false, for example when no app
                        // handles the intent. The dialog still closes below.
                        Toast.makeText(context, R.string.app_rater_unable_to_open_email, Toast.LENGTH_SHORT).show()
                        logDebug("sendFeedback failed supportEmail=$supportEmail")
                    }
                    dialogStep.value = null
                },
                onDismissRequest = DialogButtonAction(appInfo, analytics, dialogStep, 0),
            )
        }

        else -> Unit
    }
}
