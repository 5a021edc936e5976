package tracking

import events.Event

/** Hands each event on to every tracker it holds. */
class CompositeAnalyticsTracker(private val trackers: List<EventTracker>) : EventTracker {
    override fun onEvent(event: Event) {
        trackers.forEach { it.onEvent(event) }
    }
}
