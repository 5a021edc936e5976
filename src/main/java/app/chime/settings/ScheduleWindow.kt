/*
 * Refreshes managed alarms first in every case, then, only when enabling with no mute range
 * stored, writes a default start and end.
 */
package app.chime.settings

import java.util.Calendar

internal class ScheduleWindow(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.alarmStore.refreshManagedAlarms(enabled)
        // Either bound above zero counts as an existing range, so a range set earlier is never
        // overwritten.
        if (!enabled ||
            owner.currentSettings.state.value.muteTimeRangeFromMillis > 0L ||
            owner.currentSettings.state.value.muteTimeRangeToMillis > 0L
        ) return
        // No range set yet: default to 20:00 until 08:00.
        owner.contentSource.updateMuteTimeRangeFrom(
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 20)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis,
        )
        // Both bounds take today's date from Calendar.getInstance, so the 08:00 end is a smaller
        // millis value than the 20:00 start.
        owner.contentSource.updateMuteTimeRangeTo(
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 8)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis,
        )
    }
}
