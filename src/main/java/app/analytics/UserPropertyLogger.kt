/*
 * Sends a user property to Firebase Analytics only when its value differs from the last value
 * cached under that name in private shared preferences, then updates the cache. Every call writes
 * a debug telemetry line marked changed or unchanged. The analytics instance and the preferences
 * are both created lazily on first use.
 */
package app.analytics

import android.content.Context
import app.logging.LogCategory
import app.logging.TelemetryLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import java.util.Locale

class UserPropertyLogger(val context: Context) {

    val analytics = lazy {
        Firebase.analytics
    }

    val preferences = lazy {
        context.getSharedPreferences("UserPropertyLoggerPreferences", Context.MODE_PRIVATE)
    }

    fun setUserProperty(propertyName: String, propertyValue: String?) {
        val preferences = preferences.value
        val cachedValue = preferences.getString(propertyName, null)
        // A missing cache entry reads as null, so a first call with a null value counts as
        // unchanged and sends nothing.
        if (cachedValue != propertyValue) {
            // Blank values are sent as null; others become lower case with "_" for whitespace, at most 36 characters
            analytics.value.setUserProperty(
                propertyName,
                propertyValue
                    ?.takeIf { !it.isBlank() }
                    ?.replace(Regex("\\s+"), "_")
                    ?.lowercase(Locale.US)
                    ?.take(36)
            )
            // The raw value is cached, not the normalized one: for example, "Big  Spender" is sent
            // as "big_spender", but "Big  Spender" is stored and compared. apply writes in the
            // background.
            preferences.edit().putString(propertyName, propertyValue).apply()

            TelemetryLogger.write(
                category = LogCategory.FLOW,
                level = "DEBUG",
                key = "Analytics",
                message = "UserProperty $propertyName = $propertyValue (changed)"
            )
        } else {
            TelemetryLogger.write(
                category = LogCategory.FLOW,
                level = "DEBUG",
                key = "Analytics",
                message = "UserProperty $propertyName = $propertyValue (unchanged)"
            )
        }
    }

}
