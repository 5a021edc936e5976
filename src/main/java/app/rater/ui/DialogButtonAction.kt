/*
 * Function object for the dialog's "later" buttons. Kind 0 handles the negative (feedback) dialog
 * and any other value handles the positive (review) dialog. Each branch logs a debug line, tracks
 * a LATER action and sets dialogState to null.
 */
package app.rater.ui

import android.util.Log
import androidx.compose.runtime.MutableState

internal class DialogButtonAction(
    val config: AppRaterUiConfig,
    val analytics: AppRaterAnalytics,
    val dialogState: MutableState<DialogStep?>,
    val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val message = "DialogHost negative dialog dismissed appName=${config.appName}"
                // Log.d is tried first. If it throws, the same message is printed to stdout
                // instead.
                if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
                    println("AppRater: $message")
                }
                analytics.trackEvent(AppRaterEvent.FeedbackAction(FeedbackActionType.LATER))
                // The dialog step is cleared only after the event is tracked.
                dialogState.value = null
            }
            else -> {
                val message = "DialogHost positive dialog dismissed appName=${config.appName}"
                if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
                    println("AppRater: $message")
                }
                analytics.trackEvent(AppRaterEvent.ReviewAction(ReviewActionType.LATER))
                dialogState.value = null
            }
        }
    }
}
