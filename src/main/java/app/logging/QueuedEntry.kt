package app.logging

/** A single queued log entry, routed to a [category]. */
internal data class QueuedEntry(val category: LogCategory, val line: String)
