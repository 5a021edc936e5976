/*
 * Pushes a snapshot of the app settings, the device brand and the stored rating choice as string
 * user properties, with one setUserProperty call each.
 */
package app.host

import android.content.Context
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
                // Chime mode takes priority: useAsChime set to true reports "hourly_chime" even
                // when intervalValue is 0. Otherwise an interval of 0 means "random" and any other
                // value means "fixed".
                settings.useAsChime -> "hourly_chime"

                settings.intervalValue == 0L -> "random"

                else -> "fixed"
            },
        )
        userPropertyManager.setUserProperty(
            "selected_output_channel",
            when (settings.playChannel) {
                // Channels 0, 1 and 2 map to names; any other number is reported as "unknown".
                0 -> "alarm"

                1 -> "music"

                2 -> "notification"

                else -> "unknown"
            },
        )
        userPropertyManager.setUserProperty("ads_enabled", settings.isAdEnabled.toString())
        userPropertyManager.setUserProperty("device_brand", Build.BRAND)
        val context = userPropertyManager.context

        // Reads the package-named default preferences file. A missing key or a null value falls
        // back to "none", which sets both rate flags to false.
        val userChoice = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString("_userChoice", "none") ?: "none"

        // Only the exact strings "positive" and "negative" (the rater's UserChoice names) set these flags.
        userPropertyManager.setUserProperty("rate_good_user", (userChoice == "positive").toString())

        userPropertyManager.setUserProperty("rate_bad_user", (userChoice == "negative").toString())
    }

}
