package app.logging

/** A single queued log entry, routed to a [channel]. */
internal data class QueuedEntry(val channel: LogCategory, val line: String)
