/*
 * Writes the rating UI settings to the debug log each time the effect starts, and formats
 * firstTimeUsing the same way the rating check does.
 */
package app.rater.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun LogRatingConfig(
    appInfo: AppRaterUiConfig,
    storeName: String,
) {
    // Nothing guards this effect, so each change of appInfo or storeName logs the settings again,
    // supportEmail included.
    LaunchedEffect(appInfo, storeName) {
        val firstTimeUsing = appInfo.firstTimeUsing
        val firstTimeUsingText = if (firstTimeUsing != null) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z", Locale.US).format(Date(firstTimeUsing))
        } else {
            "not-provided"
        }
        val message = "DialogHost init appName=${appInfo.appName} supportEmail=${appInfo.supportEmail} storeName=$storeName" +
            " firstTimeAskingDelay=${appInfo.firstTimeAskingDelay} retryDelay=${appInfo.retryDelay}" +
            " firstTimeUsing=$firstTimeUsingText"
        // Falls back to stdout where android.util.Log is unavailable.
        if (runCatching { Log.d("AppRater", message) }.exceptionOrNull() != null) {
            println("AppRater: $message")
        }
    }
}
