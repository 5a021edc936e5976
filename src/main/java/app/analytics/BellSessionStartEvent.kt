/*
 * Event holding a bell session's interval settings and daily window, with hand-written hashCode
 * and toString; the three interval counts are nullable.
 */
package app.analytics

import events.Event

data class BellSessionStartEvent(
    val intervalMode: String,
    val fixedIntervalMinutes: Int?,
    val randomMinMinutes: Int?,
    val randomMaxMinutes: Int?,
    val startMinuteOfDay: Int,
    val endMinuteOfDay: Int,
    val crossesMidnight: Boolean,
) : Event() {
    override fun hashCode(): Int {
        // Each step adds one field and then multiplies by 31. For example, startMinuteOfDay 480
        // adds 480 just before a multiply.
        var result = intervalMode.hashCode() * 31
        // 29791 is 31 cubed: two always-null entries (see toString) add nothing but a factor of 31 each.
        result = (result + (fixedIntervalMinutes?.hashCode() ?: 0)) * 29791
        // A null interval field adds 0, so events that differ only by null versus 0 hash the same.
        result = (result + (randomMinMinutes?.hashCode() ?: 0)) * 31
        result = (result + (randomMaxMinutes?.hashCode() ?: 0)) * 31
        result = (result + startMinuteOfDay) * 31
        result = (result + endMinuteOfDay) * 31
        // crossesMidnight is added last, with no further multiply.
        return result + crossesMidnight.hashCode()
    }

    /**
     * randomCount and randomIntervalHours are printed as literal null and are not properties of
     * this class.
     */
    override fun toString(): String =
        "BellSessionStart(intervalMode=$intervalMode, fixedIntervalMinutes=$fixedIntervalMinutes" +
            ", randomCount=null, randomIntervalHours=null, randomMinMinutes=$randomMinMinutes" +
            ", randomMaxMinutes=$randomMaxMinutes, startMinuteOfDay=$startMinuteOfDay" +
            ", endMinuteOfDay=$endMinuteOfDay, crossesMidnight=$crossesMidnight)"
}
