package device

import android.content.Context
import prefs.PreferenceHelper

/** Reads the language and theme colour that BellSettingsRepository writes under "language" and "theme_color". */
object DeviceUtils {
    fun getLanguage(context: Context): String =
        PreferenceHelper.DEFAULT_PREFS(context).getString("language", null) ?: "en"

    fun getThemeColor(context: Context): Int =
        PreferenceHelper.DEFAULT_PREFS(context).getInt("theme_color", 0xFF8D6E63.toInt())

    /** A stored volume is a percentage. */
    fun toVolumeLevel(stored: Int): Int = stored.coerceIn(0, 100)

    fun clampIndex(index: Int, lastIndex: Int): Int = index.coerceIn(0, maxOf(lastIndex, 0))
}
