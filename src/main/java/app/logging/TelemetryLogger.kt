/*
 * Stamps log lines and queues them on an unbounded channel; the single LogFileWriter coroutine,
 * launched by the first init, appends them to per-category daily files under filesDir/app_logs.
 * Every FLOW helper ends in write, which drops entries until init has set appContext. logSchedule
 * builds its own numbered row and queues it without that check, so the writer drops those rows
 * while appContext is null. The shared SimpleDateFormat fields are each formatted inside a
 * synchronized block: dayFormat under lock, the other two on themselves.
 */
package app.logging

import android.content.Context
import android.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

object TelemetryLogger {
    /**
     * With unlimited capacity, trySend never fails for being full, so callers never block; entries
     * build up in memory if the writer lags.
     */
    internal val channel = Channel<QueuedEntry>(capacity = Channel.UNLIMITED)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the writer's loop stops
     * when this scope is cancelled.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Guards the init check, currentDate with dailySequence, and every dayFormat call, including
     * the one in LogFileWriter.
     */
    val lock = Any()

    @Volatile var appContext: Context? = null
    @Volatile var enabled = false

    val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val millisFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    val secondsFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    var currentDate: String? = null
    var dailySequence = 0L

    /** Keeps the application context and starts the one writer that drains the channel to disk. */
    fun init(context: Context) {
        // The check and the set happen together under lock, so only the call that finds appContext
        // null launches a writer; a second init only replaces the context.
        val first = synchronized(lock) {
            val first = appContext == null
            appContext = context.applicationContext
            enabled = true
            first
        }
        if (first) scope.launch { LogFileWriter(scope).run() }
    }

    fun log(tag: String, message: String) {
        write(LogCategory.FLOW, "INFO", tag, message)
    }

    fun log(category: LogCategory, level: String, key: String, message: String) {
        write(category, level, key, message)
    }

    fun logErrorFlow(key: String, message: String, e: Throwable?) {
        logError(key, message, e)
    }

    fun logError(key: String, message: String, e: Throwable?) {
        val builder = StringBuilder().apply {
            append(message)
            if (e != null) {
                appendLine()
                appendLine("Error: ${e.message ?: e.javaClass.simpleName}")
                // If Log.getStackTraceString throws, the trace is printed into a StringWriter
                // instead.
                val stackTrace = runCatching { Log.getStackTraceString(e) }.getOrElse {
                    val sw = StringWriter()
                    PrintWriter(sw).also { pw -> e.printStackTrace(pw); pw.flush() }
                    sw.toString()
                }
                append("StackTrace: $stackTrace")
            }
        }
        write(LogCategory.FLOW, "ERROR", key, builder.toString())
    }

    fun write(
        category: LogCategory,
        level: String,
        key: String,
        message: String
    ) {
        if (appContext == null) return
        // The resulting line looks like "[timestamp] [INFO] [Tag] message".
        val timestamp = synchronized(millisFormat) { millisFormat.format(Date()) }
        channel.trySend(QueuedEntry(category, "[$timestamp] [$level] [$key] $message"))
    }

    fun logEventWithParams(
        event: String,
        params: Map<String, Any?>,
        category: LogCategory = LogCategory.FLOW,
    ) {
        // With params {a=1, b=null}, the message becomes "event | Params: a: 1, b: null".
        write(
            category = category,
            level = "EVENT",
            key = "BellTelemetry",
            message = if (params.isNotEmpty()) {
                "$event | Params: ${params.entries.joinToString(", ") { "${it.key}: ${it.value}" }}"
            } else {
                event
            }
        )
    }

    fun logEvent(
        name: String,
        attributes: Map<String, Any?>
    ) {
        logEventWithParams(name, attributes, LogCategory.FLOW)
    }

    fun logDebug(key: String, message: String) {
        write(LogCategory.FLOW, "DEBUG", key, message)
    }

    fun logException(key: String, message: String, e: Throwable?) {
        logError(key, message, e)
    }

    fun logInfo(key: String, message: String) {
        write(LogCategory.FLOW, "INFO", key, message)
    }

    /** Formats [millis] as "millis (yyyy-MM-dd HH:mm:ss.SSS)". */
    fun formatTimestamp(millis: Long): String {
        return "$millis (${synchronized(millisFormat) { millisFormat.format(Date(millis)) }})"
    }

    fun getLogDirectory(context: Context): File {
        return File(context.filesDir, "app_logs")
    }

    fun getLogFile(
        context: Context,
        category: LogCategory,
        date: String
    ): File {
        val dir = getLogDirectory(context).also { it.mkdirs() }
        return File(dir, "${category.filePrefix}-$date.log")
    }

    /**
     * Counts the non-blank lines in the SCHEDULE log for [date]; 0 if the file is missing or unreadable.
     * Used only to seed [dailySequence] at a day roll.
     */
    fun countLogLines(date: String): Long {
        val file = appContext?.let { getLogFile(it, LogCategory.SCHEDULE, date) } ?: return 0L
        if (!file.exists()) return 0L
        return runCatching {
            // The writer follows each SCHEDULE row with two line separators, so counting non-blank
            // lines counts rows. A file holding 12 rows returns 12.
            file.bufferedReader().useLines { lines -> lines.count { !it.isBlank() }.toLong() }
        }.getOrDefault(0L)
    }

    /** Queues a numbered row for today's SCHEDULE log; the counter is reseeded from the file when the day changes. */
    fun logSchedule(
        tag: String,
        functionName: String,
        event: LogEvent,
        reason: LogReason,
        extra: String
    ) {
        // The day check and the increment share one lock, so concurrent callers get distinct,
        // consecutive numbers. On the first call of a day whose file already holds 12 rows,
        // currentDate is set, the counter is seeded to 12, and 13 is returned.
        val sequence = synchronized(lock) {
            val today = dayFormat.format(Date())
            if (currentDate != today) {
                currentDate = today
                dailySequence = countLogLines(today)
            }
            ++dailySequence
        }
        val now = System.currentTimeMillis()
        val summary = if (extra.isBlank()) "-" else extra
        // padStart(4) right-aligns the number, so 7 becomes "   7". Numbers past 9999 are not
        // truncated.
        val row = sequence.toString().padStart(4) + " | " + synchronized(secondsFormat) { secondsFormat.format(Date(now)) } + " | " + functionName + " | " +
            event.name + " | " + reason.name + " | " + summary
        channel.trySend(QueuedEntry(LogCategory.SCHEDULE, row))
    }
}
