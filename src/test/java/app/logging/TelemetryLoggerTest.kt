/*
 * Checks that TelemetryLogger writes flow lines, errors with stack traces, and formatted schedule
 * rows into dated files per category. The lines can reach the files only after the calls return,
 * so the test polls the log directory until the expected text shows up.
 */
package app.logging

import android.app.Application
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelemetryLoggerTest {
    /**
     * Polls up to 100 times at 50 ms, about five seconds, and returns an empty string on timeout
     * so the assertion fails and prints what was found.
     */
    private fun waitForFile(category: LogCategory, text: String): String {
        val dir = TelemetryLogger.getLogDirectory(RuntimeEnvironment.getApplication())
        repeat(100) {
            // orEmpty covers listFiles returning null when the directory does not exist yet.
            val found = dir.listFiles().orEmpty().filter { it.name.startsWith(category.filePrefix) }
                .map(File::readText).firstOrNull { text in it }
            if (found != null) return found
            Thread.sleep(50)
        }
        return ""
    }

    @Test
    fun linesReachTheirDatedFiles() {
        TelemetryLogger.init(RuntimeEnvironment.getApplication())
        TelemetryLogger.logInfo("Test", "flow line")
        // An empty detail argument is expected to appear as "-" in the schedule row.
        TelemetryLogger.logSchedule("Test", "onAlarmFired", LogEvent.RING, LogReason.ALARM_FIRED, "")
        TelemetryLogger.logErrorFlow("Test", "failed", IllegalStateException("boom"))

        val flow = waitForFile(LogCategory.FLOW, "boom")
        assertTrue(flow, flow.contains("[INFO] [Test] flow line"))
        assertTrue(flow, flow.contains("[ERROR] [Test] failed") && flow.contains("StackTrace:"))
        val schedule = waitForFile(LogCategory.SCHEDULE, "onAlarmFired")
        // Matches a space-padded row number, a timestamp, the method, the event, the reason and
        // the dash, separated by " | ".
        assertTrue(schedule, Regex("""\s+\d+ \| [\d: -]+ \| onAlarmFired \| RING \| ALARM_FIRED \| -""").containsMatchIn(schedule))
    }
}
