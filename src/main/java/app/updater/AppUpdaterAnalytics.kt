/*
 * Sends an updater event to Firebase Analytics. The when block picks a fixed event name and string
 * parameters for each event type. Then a schema_version of "1" is put first, and every entry is
 * copied into a Bundle as a string and logged.
 */
package app.updater

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

internal object AppUpdaterAnalytics {
    fun logEvent(event: AppUpdaterEvent) {
        val schemaVersion = "1"
        val eventName: String
        val params: Map<String, String>
        // Both vals are assigned in each branch, so a new AppUpdaterEvent subtype without its own
        // branch here stops this file from compiling.
        when (event) {
            is PromptShown -> {
                eventName = "app_updater_prompt_shown"
                params = mapOf(
                    "remote_version" to (event.remoteVersion ?: ""),
                    "update_type" to event.updateType.value,
                    "presentation" to event.presentation,
                )
            }
            is ChoiceSelected -> {
                eventName = "app_updater_choice_selected"
                params = mapOf(
                    "remote_version" to (event.remoteVersion ?: ""),
                    "update_type" to event.updateType.value,
                    "choice" to event.choice.value,
                )
            }
        }

        // Any exception while building the bundle or logging is dropped with no log line, so
        // analytics can't break the caller.
        runCatching {
            val eventParams = mapOf("schema_version" to schemaVersion) + params
            val analytics: FirebaseAnalytics = Firebase.analytics
            val bundle = Bundle()
            eventParams.forEach(bundle::putString)
            analytics.logEvent(eventName, bundle)
        }
    }
}
