package app.logging

import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Drains the logger's channel and appends each entry to its today-dated file. */
internal class LogFileWriter(private val scope: CoroutineScope) {

    /** Runs until the scope is cancelled, appending received entries to their files. */
    suspend fun run() {
        // receive() suspends until an entry arrives, so the loop waits instead of spinning; the
        // scope is checked again only after each entry is written.
        while (scope.isActive) writeEntry(TelemetryLogger.channel.receive())
    }

    /** Resolves today's file for the [entry]'s category and appends its line; failures are ignored. */
    private fun writeEntry(entry: QueuedEntry) {
        runCatching {
            // Formats the date under the logger's lock, which logSchedule also holds for dayFormat,
            // because SimpleDateFormat is not thread-safe. With no context the entry is dropped.
            val dest = synchronized(TelemetryLogger.lock) {
                val ctx = TelemetryLogger.appContext ?: return@synchronized null
                TelemetryLogger.getLogFile(ctx, entry.category, TelemetryLogger.dayFormat.format(Date()))
            } ?: return
            // SCHEDULE rows are separated by a blank line; countLogLines skips blank lines, so the
            // row count stays right.
            val separator = if (entry.category == LogCategory.SCHEDULE) System.lineSeparator() + System.lineSeparator() else System.lineSeparator()
            FileOutputStream(dest, true).use { stream -> stream.write((entry.line + separator).toByteArray(Charsets.UTF_8)) }
        }
    }
}
