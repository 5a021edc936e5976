/*
 * A function object that copies AppSettings with new random-interval bounds and the instant-chime
 * flag, keeping every other field.
 */
package bell2

import schedule.AppSettings

class ScheduleWindowUpdate(val minValue: Long, val maxValue: Long, val instantChimeOnStart: Boolean) : (AppSettings) -> AppSettings {
    override fun invoke(current: AppSettings) = current.copy(randomIntervalMinValue = minValue, randomIntervalMaxValue = maxValue, instantChimeOnStart = instantChimeOnStart)
}
