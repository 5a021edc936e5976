/*
 * Schedules, checks and cancels one wake-up broadcast alarm aimed at BellAlarmReceiver. All three
 * operations find the same alarm through the receiver class, the BELL_RING action and request code
 * 1988. buildPendingIntent supplies these values to scheduleAlarm and cancel, and isScheduled
 * repeats them inline. scheduleAlarm chooses exact or inexact delivery from the platform's
 * exact-alarm permission, records telemetry, and then hands the PendingIntent to AlarmManager.
 * Extras do not take part in PendingIntent matching, so scheduling again replaces the earlier
 * alarm rather than adding a second one.
 */
package bell

import app.logging.LogCategory
import app.logging.LogEvent
import app.logging.LogReason
import app.logging.TelemetryLogger
import net.zalrenor.chuongchanhniem.platform.bell.BellAlarmReceiver
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

class BellAlarmScheduler(
    val context: Context,
    private val telemetryManager: BellTelemetry
) {
    fun scheduleAlarm(
        triggerAtMillis: Long,
        source: String
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Below Android 12 (S) exact alarms need no special permission. The || short-circuits
        // there, so canScheduleExactAlarms, which exists only from S on, is never called on older
        // versions.
        val canScheduleExact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
        // This label travels in the intent extras and in telemetry, so the receiver can tell
        // whether the alarm may have been delivered late.
        val scheduleMode = if (canScheduleExact) "exact" else "fallback"
        val pendingIntent = buildPendingIntent(
            triggerAtMillis = triggerAtMillis,
            scheduleMode = scheduleMode,
            source = source
        )
        // Telemetry is wrapped in runCatching, so a failure in logging or Crashlytics never stops
        // the alarm from being set below. Such a failure is only logged, and take(40) keeps the
        // custom-key values short.
        telemetryManager.crashlytics.let { crashlytics ->
            runCatching {
                TelemetryLogger.logEventWithParams(
                    event = "bell_alarm_scheduled",
                    params = mapOf(
                        "bell_source" to source,
                        "bell_trigger_at" to triggerAtMillis,
                        "bell_schedule_mode" to scheduleMode
                    ),
                    category = LogCategory.SCHEDULE
                )
                crashlytics.setCustomKey("bell_alarm_source", source.take(40))
                crashlytics.setCustomKey("bell_alarm_mode", scheduleMode.take(40))
                crashlytics.setCustomKey("bell_alarm_trigger_at", triggerAtMillis.toString())
            }.onFailure { throwable ->
                TelemetryLogger.logErrorFlow(
                    "BellTelemetry",
                    "Telemetry failure operation=trackAlarmScheduled",
                    throwable
                )
            }
        }

        // From S on, a denied exact-alarm permission falls back to setAndAllowWhileIdle, which the
        // system may deliver later than triggerAtMillis. RTC_WAKEUP reads the trigger as
        // wall-clock time and wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (canScheduleExact) {
                TelemetryLogger.logSchedule(
                    tag = "BellAlarmScheduler",
                    functionName = "schedule",
                    event = LogEvent.SCHEDULE,
                    reason = LogReason.EXACT_ALARM_GRANTED,
                    extra = "triggerAt=${TelemetryLogger.formatTimestamp(triggerAtMillis)}"
                )
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
            } else {
                TelemetryLogger.logSchedule(
                    tag = "BellAlarmScheduler",
                    functionName = "schedule",
                    event = LogEvent.FALLBACK,
                    reason = LogReason.EXACT_ALARM_DENIED,
                    extra = "triggerAt=${TelemetryLogger.formatTimestamp(triggerAtMillis)}"
                )
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
            }
        } else {
            // Before S, exact scheduling is always taken, and it is logged with the same reason as
            // a granted permission.
            TelemetryLogger.logSchedule(
                tag = "BellAlarmScheduler",
                functionName = "schedule",
                event = LogEvent.SCHEDULE,
                reason = LogReason.EXACT_ALARM_GRANTED,
                extra = "triggerAt=${TelemetryLogger.formatTimestamp(triggerAtMillis)}"
            )
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent
            )
        }
    }

    /**
     * The default extras in buildPendingIntent do not matter here, because matching ignores
     * extras, so this finds the PendingIntent that was scheduled.
     */
    fun cancel() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = buildPendingIntent()
        TelemetryLogger.logSchedule(
            tag = "BellAlarmScheduler",
            functionName = "cancel",
            event = LogEvent.CANCEL,
            reason = LogReason.USER_STOP,
            extra = "pendingIntentCancelled=true"
        )
        alarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent itself, not just the alarm, makes the FLAG_NO_CREATE lookup
        // in isScheduled return null afterwards.
        pendingIntent.cancel()
    }

    /**
     * Reports whether the matching PendingIntent still exists, using FLAG_NO_CREATE so the check
     * never creates one. Action and request code must stay equal to the defaults in
     * buildPendingIntent.
     */
    fun isScheduled(): Boolean {
        val alarmExists = Intent(context, BellAlarmReceiver::class.java).apply {
            action = "net.zalrenor.chuongchanhniem.action.BELL_RING"
        }.let { intent ->
            PendingIntent.getBroadcast(
                context,
                1988,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            ) != null
        }

        TelemetryLogger.logDebug(
            key = "BellAlarmScheduler",
            message = "isScheduled=$alarmExists"
        )
        return alarmExists
    }

    /**
     * FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and overwrites its extras with
     * the new ones. FLAG_IMMUTABLE satisfies the mutability flag that Android 12+ requires.
     */
    fun buildPendingIntent(
        triggerAtMillis: Long = 0L,
        scheduleMode: String = "unknown",
        source: String = "unknown",
        requestCode: Int = 1988,
        action: String = "net.zalrenor.chuongchanhniem.action.BELL_RING"
    ): PendingIntent {
        val intent = Intent(context, BellAlarmReceiver::class.java)
        intent.action = action
        intent.putExtra("bell_service_extra_trigger_at_millis", triggerAtMillis)
        intent.putExtra("bell_service_extra_schedule_mode", scheduleMode)
        intent.putExtra("bell_service_extra_source", source)
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
