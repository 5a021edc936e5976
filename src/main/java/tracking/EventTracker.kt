package tracking

import events.Event

fun interface EventTracker {
    fun onEvent(event: Event)
}
