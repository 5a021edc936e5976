/*
 * Builds and posts the bell notifications on one shared channel and one notification id.
 * Construction registers the channel on Android 8 and later, so every later notify finds it.
 * buildNotification makes the ongoing running notification, showAutoStartFailureNotification posts
 * a dismissable failure message, and updateRunningNotification formats the next bell time from
 * current settings before reposting. Because all of them post under
 * BellForegroundService.NOTIFICATION_ID, each post replaces whatever is shown under that id.
 */
package bell

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.logging.LogCategory
import app.logging.TelemetryLogger
import app.settings.BellSettingsRepository
import app.sound.SoundSupport
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService

class BellNotificationController(
    val context: Context,
    val notificationManager: NotificationManager,
    val appRepository: BellSettingsRepository,
) {
    /**
     * Notification channels exist only from API 26; on older versions NotificationCompat ignores
     * the channel id given to the builder, so no channel is created.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = SoundSupport.createBellChannel()
            SoundSupport.configureBellChannel(channel)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Each call asks for request code 0 with an equal activity intent, so repeated calls resolve
     * to the same pending intent instead of adding new ones.
     */
    fun createContentIntent(): PendingIntent {
        val intent = Intent(context, MainHostActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainHostActivity to the front instead
            // of starting a second copy above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * The text is set both as content text and as big text, so a long label shows in full when
     * expanded. setOnlyAlertOnce keeps reposts under the same id, such as each next-bell update,
     * from sounding or vibrating again, and setOngoing stops the user from swiping it away.
     */
    fun buildNotification(text: String): Notification {
        return NotificationCompat.Builder(context, SoundSupport.BELL_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(text),
            )
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setContentIntent(createContentIntent())
            .build()
    }

    fun showAutoStartFailureNotification() {
        TelemetryLogger.log(LogCategory.FLOW, "WARN", "BellNotificationController", "showAutoStartFailureNotification")
        val message = context.getString(R.string.cannot_auto_start, context.getString(R.string.app_name))
        // Unlike the running notification, this one is not ongoing and auto-cancels, so a tap
        // opens the app and clears it.
        val notification = NotificationCompat.Builder(context, SoundSupport.BELL_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.opps))
            .setContentText(message)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message),
            )
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(createContentIntent())
            .setAutoCancel(true)
            .build()
        // Posting under the running notification's id replaces that notification with this
        // message.
        notificationManager.notify(BellForegroundService.NOTIFICATION_ID, notification)
    }

    fun updateRunningNotification(nextBellAtMillis: Long?) {
        val settings = appRepository.settings
        val showNextBellTime = settings.showNextBellTime
        // With the setting off this method posts nothing; the UpdateDialogState action does the
        // relabelling in that case.
        if (!showNextBellTime) {
            TelemetryLogger.logDebug(
                "BellNotificationController",
                "skipRunningNotificationUpdate showNextBellTime=$showNextBellTime",
            )
            return
        }
        val useSecond = settings.useSecondInterval
        val hourFormat = settings.timeFormat
        // Seconds are checked first. For example, useSecondInterval true with timeFormat 12 gives
        // hh:mm:ss a, such as 07:05:09 PM, while any timeFormat other than 12 without seconds
        // falls to HH:mm, such as 19:05.
        val pattern = when {
            useSecond && hourFormat == 12 -> "hh:mm:ss a"
            useSecond -> "HH:mm:ss"
            hourFormat == 12 -> "hh:mm a"
            else -> "HH:mm"
        }
        // A new formatter is built on every call, so a change of default locale or of these
        // settings shows at the next update.
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())

        // Cases are tried top to bottom: a null time always gives the plain running label, and a
        // mini meditation not used as a chime wins over the sound id check. Sound ids 11 to 13
        // choose the vibrate wording only when neither earlier case applies.
        val text = when {
            nextBellAtMillis == null -> context.getString(R.string.running)
            settings.isMiniMeditationEnabled && !settings.useAsChime ->
                context.getString(R.string.next_session_at, formatter.format(Date(nextBellAtMillis)))
            settings.bellSoundId in 11..13 ->
                context.getString(R.string.next_vibrate_at, formatter.format(Date(nextBellAtMillis)))
            else ->
                context.getString(R.string.next_bell_at, formatter.format(Date(nextBellAtMillis)))
        }
        TelemetryLogger.logDebug(
            "BellNotificationController",
            "updateRunningNotification nextBellAtMillis=$nextBellAtMillis",
        )
        notificationManager.notify(BellForegroundService.NOTIFICATION_ID, buildNotification(text))
    }
}
