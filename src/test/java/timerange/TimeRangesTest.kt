/*
 * Checks the two time parsers. parseTimeRanges must drop reversed, out-of-range, unreadable and
 * duplicate entries, pad hours, and sort and merge touching ranges. parseMinuteOfDay accepts 24:00
 * but rejects 24:01, minute 60 and a bare hour.
 */
package timerange

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TimeRangesTest {
    @Test
    fun rangesAreCheckedSortedAndMerged() {
        val ranges = listOf("13:00-14:00", "7:05-8:00", "08:00-09:15", "10:00-09:00", "25:00-26:00", "noon", "13:00-14:00")
        assertEquals(listOf("07:05-09:15", "13:00-14:00"), parseTimeRanges(ranges))
    }

    @Test
    fun minuteOfDayAcceptsOnlyClockTimes() {
        assertEquals(24 * 60, parseMinuteOfDay("24:00"))
        assertEquals(9 * 60 + 5, parseMinuteOfDay("09:05"))
        assertNull(parseMinuteOfDay("24:01"))
        assertNull(parseMinuteOfDay("12:60"))
        assertNull(parseMinuteOfDay("12"))
    }
}
