/*
 * Computes when the next bell should ring and whether a ring should be muted, from AppSettings and
 * device state. computeNextRingTime picks a random interval when intervalValue is 0, otherwise a
 * fixed grid of slots from an anchor. It then moves the result out of the quiet time range or onto
 * an active-period slot, depending on the mode flag. resolveMuteDecision gathers mute reasons from
 * device flags and the same quiet and active-period checks. Both share private helpers that turn
 * times into minute-of-day values and parse each weekday's range strings, all using the default
 * Calendar and so local time.
 */
package app.bell

import schedule.AppSettings
import bell.MuteReason
import bell.BellMuteDecision
import bell.LaunchResultStore
import bell.TimeRange
import bell.TimeRangeComparator
import bell.NextBellSchedule
import app.logging.LogEvent
import app.logging.LogReason
import app.logging.TelemetryLogger
import java.util.Calendar
import kotlin.random.Random

object BellMuteScheduler {

    /**
     * Returns NextBellSchedule of the next ring time (null when active-period mode finds no slot),
     * an interval value and an anchor time for the slot grid.
     */
    fun computeNextRingTime(
        settings: AppSettings,
        timeMillis: Long = System.currentTimeMillis(),
        resetAnchor: Boolean = false,
        useActivePeriodMode: Boolean
    ): NextBellSchedule {
        val isHourlyFixedMode = settings.useAsChime
        val useSecondMode = settings.useSecondInterval
        val intervalUnitMillis = if (useSecondMode) 1000L else 60000L

        // An intervalValue of 0 selects random mode, where each call draws a fresh interval.
        return if (settings.intervalValue == 0L) {
            var min = settings.randomIntervalMinValue
            // Clamps the bounds so min is at least 1 and max at least min; min=0, max=0 becomes a
            // fixed interval of 1.
            if (min < 1L) min = 1L
            var max = settings.randomIntervalMaxValue
            if (max < min) max = min
            // The upper bound of nextLong is exclusive, so max + 1 makes max reachable: min=5,
            // max=10 yields 5..10.
            val interval = if (min == max) min else Random.nextLong(min, max + 1)
            TelemetryLogger.logSchedule(
                TAG,
                "calculate-random",
                LogEvent.SCHEDULE,
                if (useSecondMode) LogReason.SECOND_INTERVAL_MODE else LogReason.NEXT_RANDOM_INTERVAL,
                "min=$min max=$max chosen=$interval next=${TelemetryLogger.formatTimestamp(timeMillis + interval * intervalUnitMillis)}"
            )
            val intervalMillis = interval * intervalUnitMillis
            val candidate = timeMillis + intervalMillis
            // In active-period mode the candidate is kept if active, else moved to the next active
            // range start, or null. Otherwise a candidate inside the quiet range is moved to its
            // end.
            var next: Long? = if (useActivePeriodMode) {
                nextActiveTime(settings, candidate)
            } else {
                nextQuietEnd(settings, candidate) ?: candidate
            }
            // The anchor is the final time minus one interval: now 10:00 with 5 minutes gives
            // 10:05, and inside quiet 10:00–11:00 that becomes 11:00 with anchor 10:55.
            NextBellSchedule(next, interval, (next ?: candidate) - intervalMillis)
        } else {
            // Fixed mode: hourly chime mode takes its own interval setting, clamped below to 1
            // unit.
            var interval = if (isHourlyFixedMode) {
                settings.hourlyChimeIntervalValue
            } else {
                settings.intervalValue
            }
            if (interval < 1L) interval = 1L
            val intervalMillis = interval * intervalUnitMillis
            val anchor: Long
            // A new anchor is taken when a reset is asked for or no first bell time is stored.
            if (resetAnchor || settings.firstBellTimeMillis <= 0L) {
                // Hourly chime anchors to a boundary: 14:37:12 becomes 14:00:00 in minute mode, or
                // 14:37:00 in second mode.
                if (isHourlyFixedMode) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = timeMillis
                    if (useSecondMode) {
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                    } else {
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                    }
                    anchor = calendar.timeInMillis
                } else {
                    anchor = timeMillis
                }
            } else {
                anchor = settings.firstBellTimeMillis
            }
            // Reads as (resetAnchor && !isHourlyFixedMode) || timeMillis <= anchor. Otherwise it
            // takes the first grid slot strictly after now: anchor 14:00, 15 minutes, now 14:37
            // gives 3 steps, 14:45; now 14:45 exactly gives 15:00.
            var next = if (resetAnchor && !isHourlyFixedMode || timeMillis <= anchor) {
                anchor + intervalMillis
            } else {
                anchor + ((timeMillis - anchor) / intervalMillis + 1L) * intervalMillis
            }
            TelemetryLogger.logSchedule(
                TAG,
                "calculate-fixed",
                LogEvent.SCHEDULE,
                if (useSecondMode) LogReason.SECOND_INTERVAL_MODE else LogReason.NEXT_FIXED_INTERVAL,
                "anchor=${TelemetryLogger.formatTimestamp(anchor)} intervalMillis=$intervalMillis next=${TelemetryLogger.formatTimestamp(next)} resetAnchor=$resetAnchor"
            )
            if (!useActivePeriodMode) {
                // Moves the slot past quiet ranges, at most 8 times.
                var attempts = 0
                // Each pass rounds the quiet end up to the grid: anchor 14:00, 15 minutes, end
                // 22:10 gives ceil(490/15)=33 steps, 22:15. An end at or before the anchor gives
                // the first slot after it.
                while (attempts++ < 8) {
                    val end = nextQuietEnd(settings, next) ?: break
                    next = anchor + (if (end <= anchor) 1L else (end - anchor + intervalMillis - 1L) / intervalMillis) * intervalMillis
                }
                // Fixed mode passes the stored random interval through unchanged.
                NextBellSchedule(next, settings.currentRandomIntervalValue, anchor)
            } else {
                // nextActiveSlot divides by intervalMillis, so it must be positive.
                require(intervalMillis > 0L)
                val activeNext = if (isInActivePeriod(settings, next)) {
                    next
                } else {
                    nextActiveSlot(settings, next, intervalMillis)
                }
                NextBellSchedule(activeNext, settings.currentRandomIntervalValue, anchor)
            }
        }
    }

    private const val TAG = "BellScheduleCalculator"
    /**
     * Each device reason counts only when its matching setting is on. Quiet-range and
     * active-period reasons are exclusive by mode, and the time checked is the store's
     * currentTimeMs, not the system clock.
     */
    fun resolveMuteDecision(settings: AppSettings, deviceState: LaunchResultStore, isActivePeriodMode: Boolean): BellMuteDecision {
        val now = deviceState.currentTimeMs
        val condReasons = buildSet {
            if (deviceState.inCall && settings.muteInCall) add(MuteReason.CALL)
            if (deviceState.micInUse && settings.muteWhenRecording) add(MuteReason.RECORDING)
            if (deviceState.airplaneModeOn && settings.muteInAirplaneMode) add(MuteReason.FLIGHT)
            if (deviceState.muteToggleOn && settings.muteInSilentMode) add(MuteReason.SILENT)
            if (deviceState.vibrateOn && settings.muteInVibrateMode) add(MuteReason.VIBRATE)
            if (deviceState.dndOn && settings.muteInDndMode) add(MuteReason.DND)
            if (!isActivePeriodMode && isInQuietRange(settings, now)) add(MuteReason.TIME_RANGE)
            if (isActivePeriodMode && !isInActivePeriod(settings, now)) add(MuteReason.OUTSIDE_ACTIVE_PERIOD)
        }

        val muted = condReasons.isNotEmpty()
        // Any single reason suppresses both sound and vibration.
        val decision = BellMuteDecision(muted, muted, condReasons)

        TelemetryLogger.log(
            "BellMuteDecisionResolver",
            "resolve reasons=$condReasons suppressSound=$muted suppressVibration=$muted bellSoundId=${settings.bellSoundId}"
        )
        return decision
    }

    /**
     * Returns timeMillis when it is already active. Otherwise it scans from that day's midnight
     * through the 7 following days and returns the first range start at or after timeMillis, or
     * null.
     */
    fun nextActiveTime(settings: AppSettings, timeMillis: Long): Long? {
        if (isInActivePeriod(settings, timeMillis)) return timeMillis
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        for (dayOffset in 0..7) {
            val day = calendar.clone() as Calendar
            day.add(Calendar.DAY_OF_YEAR, dayOffset)
            for (range in activeRangesFor(settings, day)) {
                // An all-day range starts at midnight.
                val start = toMillisAtMinute(day, if (range.allDay) 0 else range.startMinute)
                if (start >= timeMillis) return start
            }
        }
        return null
    }

    /**
     * Returns null outside the quiet range. For quiet 22:00–06:00, 23:30 gives 06:00 next day and
     * 02:00 gives 06:00 the same day.
     */
    fun nextQuietEnd(settings: AppSettings, timeMillis: Long): Long? {
        if (!isInQuietRange(settings, timeMillis)) return null
        val from = minuteOfDay(settings.muteTimeRangeFromMillis)
        val to = minuteOfDay(settings.muteTimeRangeToMillis)
        val current = minuteOfDay(timeMillis)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, to / 60)
        calendar.set(Calendar.MINUTE, to % 60)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (from > to && current >= from) calendar.add(Calendar.DAY_OF_YEAR, 1)
        return calendar.timeInMillis
    }

    /**
     * First slot on the interval grid starting at [timeMillis] that falls inside an
     * active range, searching up to 371 days ahead.
     */
    private fun nextActiveSlot(settings: AppSettings, timeMillis: Long, intervalMillis: Long): Long? {
        // Finds the first time on a grid of intervalMillis steps, counted from timeMillis, that
        // falls before the end of an active range, scanning days from midnight of timeMillis.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val period = settings.activePeriod
        val days = listOf(
            period.sunday,
            period.monday,
            period.tuesday,
            period.wednesday,
            period.thursday,
            period.friday,
            period.saturday
        )
        // Returns null when no weekday has any entry, avoiding 371 empty day scans.
        if (days.all { it.isEmpty() }) return null

        for (dayOffset in 0 until 371) {
            val day = calendar.clone() as Calendar
            day.add(Calendar.DAY_OF_YEAR, dayOffset)
            for (range in activeRangesFor(settings, day)) {
                val start = toMillisAtMinute(day, if (range.allDay) 0 else range.startMinute)
                // An all-day range ends at the next midnight.
                val end = if (range.allDay) {
                    val nextDay = day.clone() as Calendar
                    nextDay.add(Calendar.DAY_OF_YEAR, 1)
                    nextDay.timeInMillis
                } else {
                    toMillisAtMinute(day, range.endMinute)
                }
                // Rounds up to the first grid point at or after the range start. From 09:50, 15
                // minutes, range 10:00–10:20 gives 10:05; range 10:00–10:04 would reject it and
                // try the next range.
                val delta = maxOf(timeMillis, start) - timeMillis
                val candidate = (if (delta <= 0L) 0L else (delta + intervalMillis - 1L) / intervalMillis) * intervalMillis + timeMillis
                if (candidate < end) return candidate
            }
        }
        return null
    }

    private fun isInQuietRange(settings: AppSettings, timeMillis: Long): Boolean {
        if (!settings.muteInTimeRange) return false

        val start = minuteOfDay(settings.muteTimeRangeFromMillis)
        val end = minuteOfDay(settings.muteTimeRangeToMillis)
        // Equal start and end minutes mean no quiet range, not a whole day.
        if (start == end) return false

        val current = minuteOfDay(timeMillis)
        // A range whose start is after its end wraps past midnight.
        return if (start < end) {
            // Start is inclusive and end exclusive, in both forms.
            start <= current && current < end
        } else {
            current >= start || current < end
        }
    }

    /**
     * Keeps only hour and minute in local time, so stored range times act as clocks regardless of
     * their date.
     */
    private fun minuteOfDay(timeMillis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE)
    }

    private fun isInActivePeriod(settings: AppSettings, timeMillis: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val current = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        // DAY_OF_WEEK values run from Calendar.SUNDAY (1) to SATURDAY (7), and unparseable entries
        // are skipped.
        val ranges = settings.activePeriod.getDay(calendar.get(Calendar.DAY_OF_WEEK))
        for (value in ranges) {
            val range = parseRange(value) ?: continue
            // The end minute is exclusive; an end of 1440 covers through 23:59.
            if (range.allDay || (current >= range.startMinute && current < range.endMinute)) {
                return true
            }
        }
        return false
    }

    /**
     * Parses one weekday's entries and sorts them with TimeRangeComparator(0), the order in which
     * both scans test them.
     */
    private fun activeRangesFor(settings: AppSettings, day: Calendar): List<TimeRange> {
        return settings.activePeriod.getDay(day.get(Calendar.DAY_OF_WEEK))
            .mapNotNull(::parseRange)
            .sortedWith(TimeRangeComparator(0))
    }

    private fun toMillisAtMinute(day: Calendar, minuteValue: Int): Long {
        val calendar = day.clone() as Calendar
        // 1440 stands for midnight that closes the day, so it rolls to 00:00 of the next day.
        if (minuteValue == 1440) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, minuteValue / 60)
            calendar.set(Calendar.MINUTE, minuteValue % 60)
        }
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun parseRange(value: String): TimeRange? {
        // An empty entry is a whole-day range.
        if (value == "") return TimeRange(0, 0, true)
        val parts = value.split(AlarmDefaultsSettingsConfig.TIME_SEPARATOR)
        if (parts.size != 2) return null
        val from = parseMinutes(parts[0]) ?: return null
        val to = parseMinutes(parts[1]) ?: return null
        // Only ranges whose start is before their end are kept, so a range across midnight is
        // dropped.
        return if (from < to) TimeRange(from, to, false) else null
    }

    private fun parseMinutes(value: String): Int? {
        val parts = value.split(':')
        if (parts.size != 2) return null
        val hour = parts[0].toIntOrNull() ?: return null
        val minute = parts[1].toIntOrNull() ?: return null
        return when {
            // 24:00 is only accepted as 1440; "24:30" is null, while "07:05" is 425.
            hour == 24 && minute == 0 -> 1440
            hour in 0..23 && minute in 0..59 ->
                hour * 60 + minute
            else -> null
        }
    }

}
