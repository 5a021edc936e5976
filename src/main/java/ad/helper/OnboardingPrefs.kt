/*
 * Opens a private SharedPreferences file, named by PREFS_NAME, through the application context,
 * and saveLong writes one long value with the androidx edit extension, which applies
 * asynchronously by default.
 */
package ad.helper

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class OnboardingPrefs(val prefs: SharedPreferences) {

    constructor(application: Application) : this(
        application.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    )

    fun saveLong(value: Long, key: String) {
        prefs.edit {
            putLong(key, value)
        }
    }

    companion object {
        private const val PREFS_NAME = "ad_helper_onboarding"
    }
}
