package app.analytics

import events.Event

/** A restore of the running bell session after boot or the periodic check, and how it ended. */
data class RuntimeRestoreEvent(val source: String, val outcome: String) : Event()
