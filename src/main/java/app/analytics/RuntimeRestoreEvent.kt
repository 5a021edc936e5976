package app.analytics

import events.Event

/** A restore of the bell runtime, with where it came from and how it ended. */
data class RuntimeRestoreEvent(val source: String, val outcome: String) : Event()
