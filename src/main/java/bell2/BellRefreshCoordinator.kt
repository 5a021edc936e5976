/*
 * Saves bell settings through the repository and then decides how much of the running bell to
 * refresh. Refresh-window updates always reschedule. General setting changes reschedule only when
 * a timing, mute or plus field differs. A change to the next-bell-time display alone just sends a
 * refresh-notification intent to the foreground service. Each method writes settings before
 * calling the gateway.
 */
package bell2

import bell.BellScheduleGateway
import schedule.AppSettings
import android.content.Intent
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService
import kotlin.math.absoluteValue

class BellRefreshCoordinator(
    val appRepository: app.settings.BellSettingsRepository,
    val bellRuntimeGateway: BellScheduleGateway
) {

    suspend fun updateRefreshWindow(
        minInput: String,
        maxInput: String,
        instantChimeOnStart: Boolean
    ) {
        // Each bound is parsed on its own, with defaults of 15 and 90, and minOf/maxOf then order
        // them. Inputs "90" and "15" save min 15 and max 90; min "200" with an empty max saves min
        // 90 and max 200.
        val first = parseDelayMinutes(15L, minInput)
        val second = parseDelayMinutes(90L, maxInput)
        appRepository.updateSettings(
            ScheduleWindowUpdate(
                minValue = minOf(first, second),
                maxValue = maxOf(first, second),
                instantChimeOnStart = instantChimeOnStart
            )
        )
        bellRuntimeGateway.refreshSchedule()
    }

    suspend fun applySettingsChange(transform: (AppSettings) -> AppSettings) {
        val old = appRepository.settings
        val new = transform(old)

        // The transformed value is stored whole, and the comparisons below use the snapshot read
        // before the transform.
        appRepository.updateSettings { new }

        // update schedule only when important fields change
        if (old.useSecondInterval != new.useSecondInterval ||
            old.muteInTimeRange != new.muteInTimeRange ||
            old.muteTimeRangeFromMillis != new.muteTimeRangeFromMillis ||
            old.muteTimeRangeToMillis != new.muteTimeRangeToMillis ||
            old.plusFeatureEnabled != new.plusFeatureEnabled
        ) {
            bellRuntimeGateway.refreshSchedule()
        } else if (old.showNextBellTime != new.showNextBellTime) {
            // otherwise only ask a running BellForegroundService to refresh its notification
            val context = bellRuntimeGateway.context
            // The running flag is read through the gateway's repository; when the bell is stopped,
            // no intent is sent.
            if (bellRuntimeGateway.appRepository.settings.isRunning) {
                bellRuntimeGateway.startBellService(
                    context, Intent(context, BellForegroundService::class.java).apply {
                        action = "net.zalrenor.chuongchanhniem.action.BELL_REFRESH_NOTIFICATION"
                        putExtra("bell_service_extra_source", "gateway_refresh_notification")
                    }
                )
            }
        }
    }

    /** Saves the quiet hours' start (the main screen's contentSource) and reschedules a running bell. */
    suspend fun updateMuteTimeRangeFrom(millis: Long) = applySettingsChange { it.copy(muteTimeRangeFromMillis = millis) }

    /** Saves the quiet hours' end and reschedules a running bell. */
    suspend fun updateMuteTimeRangeTo(millis: Long) = applySettingsChange { it.copy(muteTimeRangeToMillis = millis) }

    companion object {
        /**
         * Only digit characters are kept, so "1a2" gives 12 and "-5" gives 5. An input with no
         * digits, or one past Long range, falls back to defaultValue, and "0" is raised to 1.
         */
        fun parseDelayMinutes(defaultValue: Long, input: String): Long {
            val digits = input.filter(Char::isDigit)
            return digits.toLongOrNull()?.absoluteValue?.coerceAtLeast(1L) ?: defaultValue
        }
    }
}
