package app.host

import android.os.Build
import schedule.AppSettings
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

class SyncUserPropertiesBlock(
    private val activity: MainHostActivity,
) {

    suspend fun invoke(settings: AppSettings) {
        val userPropertyManager = activity.userPropertyManager
        userPropertyManager.setUserProperty("app_language", settings.languageCode)

        userPropertyManager.setUserProperty(
            "selected_interval_mode",
            when {
                // Hourly chime wins over interval settings; otherwise a fixedInterval of 0 is
                // reported as random.
                settings.useAsChime -> "hourly_chime"

                settings.intervalValue == 0L -> "random"

                else -> "fixed"
            },
        )
        userPropertyManager.setUserProperty(
            "selected_output_channel",
            when (settings.playChannel) {
                // Only codes 0, 1 and 2 are named; any other value is reported as "unknown".
                0 -> "alarm"

                1 -> "music"

                2 -> "notification"

                else -> "unknown"
            },
        )
        userPropertyManager.setUserProperty("ads_enabled", settings.isAdEnabled.toString())
        val brand = Build.BRAND

        userPropertyManager.setUserProperty("device_brand", brand)
        val context = userPropertyManager.context
        val str = context.getPackageName()

        // A missing file, missing key or null value all give "none", so both rate flags become
        // "false".
        var text = context.getSharedPreferences(str + "_preferences", 0).getString("_userChoice", "none") ?: "none"

        // Only the exact strings "positive" and "negative" (the rater's UserChoice names) set these flags.
        userPropertyManager.setUserProperty("rate_good_user", (text == "positive").toString())

        userPropertyManager.setUserProperty("rate_bad_user", (text == "negative").toString())
    }

}
