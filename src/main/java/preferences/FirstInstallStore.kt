package preferences

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/** Remembers when the app was first seen, for the legacy-user check; cachedLegacyUser holds a decision once made. */
class FirstInstallStore(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("first_install", Context.MODE_PRIVATE)
    val cachedLegacyUser = MutableStateFlow<Boolean?>(null)
}
