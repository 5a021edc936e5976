package app.about

import android.content.Context
import app.analytics.SendFeedbackEmailEvent
import app.feedback.SupportEmailActions.sendFeedbackEmail
import app.settings.AppServices

/**
 * Sends a feedback e-mail: kind 0 is a bug report, any other kind a feature request.
 */
class FeedbackAction(private val services: AppServices, private val context: Context, private val
             kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> services.run {
                // Only a bug report closes the bug report dialog; both kinds send the same email
                // and differ only in the tracked label.
                showBugReportDialog.value = false
                analytics.onEvent(SendFeedbackEmailEvent("bug_report"))
                sendFeedbackEmail(context, bellSettings, prefsExporter)
            }
            else -> services.run {
                analytics.onEvent(SendFeedbackEmailEvent("feature_request"))
                sendFeedbackEmail(context, bellSettings, prefsExporter)
            }
        }
    }
}
