package app.rater.ui

import ad.helper.OnboardingPrefs
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration

class AppRater(
    internal val storage: OnboardingPrefs,
) {
    internal val clock = SystemStateProvider

    /**
     * Delay before the first rating prompt.
     */
    internal var firstTimeAskingDelay: Duration = Default.firstTimeAskingDelay

    /**
     * Delay between subsequent rating prompts.
     */
    internal var retryDelay: Duration = Default.retryDelay

    /**
     * Records that the rating UI has been interacted with by the user.
     */
    fun recordChoice(choice: UserChoice) {
        val now = clock.currentTimeMillis()
        // Choice and counter go in separate edits, not one atomic commit.
        storage.prefs.edit().putString("_userChoice", choice.name).apply()
        storage.saveLong(now, "_lastAskingTime")
        // A missing counter reads as 1, so the first recorded choice stores 2.
        val currentCounter = storage.prefs.getInt("_askingCounter", 1)
        val nextCounter = currentCounter + 1
        storage.prefs.edit().putInt("_askingCounter", nextCounter).apply()
        val message = "onRate choice=$choice now=$now currentCounter=$currentCounter nextCounter=$nextCounter"
        // Falls back to stdout when android.util.Log cannot be used.
        if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
            println("AppRater: $message")
        }
    }

    companion object {
        internal fun formatTimestamp(millis: Long): String {
            // Zero is treated as never set, not as the epoch.
            if (millis == 0L) return "unset"
            // Created per call, as SimpleDateFormat is not thread-safe; prints in the default time
            // zone.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z", Locale.US)
            return formatter.format(Date(millis))
        }
    }
}
