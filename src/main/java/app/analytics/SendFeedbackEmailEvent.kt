/*
 * Defines a feedback-email analytics event compared by feedback type, fixed platform and the
 * device model, which is read from Build.MODEL each time rather than stored.
 */
package app.analytics

import android.os.Build
import events.Event

class SendFeedbackEmailEvent(
    val feedbackType: String,
) : Event() {
    val platform: String = "android"

    // Read from the device on every use, never stored
    private val device: String
        get() = Build.MODEL

    override fun equals(other: Any?): Boolean {
        return this === other || (other is SendFeedbackEmailEvent
                && feedbackType == other.feedbackType
                && platform == other.platform
                && device == other.device)
    }

    override fun hashCode(): Int {
        var result = feedbackType.hashCode()
        result = 31 * result + platform.hashCode()
        // Folds in the device model and then the fixed version text; every input comes from fields
        // equals also checks, so equal events hash alike.
        return (result * 31 + device.hashCode()) * 31 + "11.4.1".hashCode()
    }

    override fun toString(): String {
        return "SendFeedbackEmail(feedbackType=$feedbackType, platform=$platform, device=$device, appVersion=11.4.1)"
    }

}
