/*
 * Turns each rating-flow event into a Firebase Analytics event name plus string parameters and
 * logs it. An exhaustive when picks the name and parameters, a fixed schema_version is merged in,
 * and every pair is copied into a Bundle.
 */
package app.rater.ui

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

internal class AppRaterAnalytics {
    fun trackEvent(event: AppRaterEvent) {
        // Enum names are lowercased, so LATER is sent as "later"; DialogShown carries no extra
        // parameters.
        val (eventName, params) =
            when (event) {
                AppRaterEvent.DialogShown -> "app_rater_dialog_shown" to emptyMap<String, String>()

                is AppRaterEvent.ChoiceSelected ->
                    "app_rater_choice_selected" to
                        mapOf(
                            "choice" to event.choice.name.lowercase(),
                            "source" to event.source.name.lowercase(),
                        )

                is AppRaterEvent.ReviewAction ->
                    "app_rater_review_action" to
                        mapOf(
                            "action" to event.action.name.lowercase(),
                        )

                is AppRaterEvent.FeedbackAction ->
                    "app_rater_feedback_action" to
                        mapOf(
                            "action" to event.action.name.lowercase(),
                        )
            }

        // Any exception thrown while building or logging is swallowed, so tracking does not throw
        // to the caller.
        runCatching {
            // Event params are added after schema_version, so a param with the same key would
            // replace it.
            val parameters = mapOf("schema_version" to "1") + params
            val analytics = Firebase.analytics
            val bundle = Bundle()
            parameters.forEach(bundle::putString)
            analytics.logEvent(eventName, bundle)
        }
    }
}
