package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's settings store: the default shared preferences, which DeviceUtils reads too. */
class PreferenceHelper(context: Context) {
    val sharedPreferences: SharedPreferences = DEFAULT_PREFS(context)
    val db: SharedPreferences get() = sharedPreferences
    val preferences: SharedPreferences get() = sharedPreferences

    companion object {
        fun DEFAULT_PREFS(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
