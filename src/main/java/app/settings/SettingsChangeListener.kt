package app.settings

import android.content.SharedPreferences

/** Reloads the repository's settings when a key is changed outside updateSettings. */
class SettingsChangeListener(private val repository: BellSettingsRepository) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        repository.reload()
    }
}
