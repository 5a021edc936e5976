/*
 * Stores time range strings for each weekday and indexes them by java.util.Calendar day constants.
 * getDay reads one day's list. withDay returns a copy with one day replaced by the output of
 * parseTimeRanges. Unknown day numbers read as empty, and writing to them changes nothing.
 */
package schedule

import java.util.Calendar
import timerange.parseTimeRanges

data class WeeklyActivePeriod(
    val monday: List<String> = emptyList(),
    val tuesday: List<String> = emptyList(),
    val wednesday: List<String> = emptyList(),
    val thursday: List<String> = emptyList(),
    val friday: List<String> = emptyList(),
    val saturday: List<String> = emptyList(),
    val sunday: List<String> = emptyList(),
) {
    /**
     * For example, Calendar.MONDAY (2) returns monday, while 0 or 8 returns an empty list.
     */
    fun getDay(day: Int): List<String> = when (day) {
        Calendar.SUNDAY -> sunday
        Calendar.MONDAY -> monday
        Calendar.TUESDAY -> tuesday
        Calendar.WEDNESDAY -> wednesday
        Calendar.THURSDAY -> thursday
        Calendar.FRIDAY -> friday
        Calendar.SATURDAY -> saturday
        else -> emptyList()
    }

    /**
     * The input goes through parseTimeRanges before it is stored. For a day number outside SUNDAY
     * to SATURDAY, the same instance comes back and the list is ignored.
     */
    fun withDay(day: Int, list: List<String>): WeeklyActivePeriod = when (day) {
        Calendar.SUNDAY -> copy(sunday = parseTimeRanges(list))
        Calendar.MONDAY -> copy(monday = parseTimeRanges(list))
        Calendar.TUESDAY -> copy(tuesday = parseTimeRanges(list))
        Calendar.WEDNESDAY -> copy(wednesday = parseTimeRanges(list))
        Calendar.THURSDAY -> copy(thursday = parseTimeRanges(list))
        Calendar.FRIDAY -> copy(friday = parseTimeRanges(list))
        Calendar.SATURDAY -> copy(saturday = parseTimeRanges(list))
        else -> this
    }
}
