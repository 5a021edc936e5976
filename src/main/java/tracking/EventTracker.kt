package tracking

import events.Event

/** Receives the app's analytics events. */
interface EventTracker {
    fun onEvent(event: Event)
}
