/*
 * Event recording a blocked Fgs start with its action, source, schedule mode, error type and
 * foreground flag; equals is the generated one.
 */
package app.analytics

import events.Event

data class BellFgsStartBlockedEvent(
    val action: String,
    val source: String,
    val scheduleMode: String,
    val errorType: String,
    val appInForeground: Boolean,
) : Event() {
    // Hashes in the order shown by toString, not the constructor order.
    override fun hashCode(): Int {
        // Hashes the same five fields that the generated equals compares, so equal events still
        // hash equal.
        var result = action.hashCode()
        result = result * 31 + source.hashCode()
        result = result * 31 + scheduleMode.hashCode()
        result = result * 31 + appInForeground.hashCode()
        return result * 31 + errorType.hashCode()
    }

    override fun toString(): String =
        "BellFgsStartBlocked(action=$action, source=$source, scheduleMode=$scheduleMode, " +
            "appInForeground=$appInForeground, errorType=$errorType)"
}
