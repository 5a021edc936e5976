package app.logs

import android.app.Application
import app.logging.TelemetryLogger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogViewModelTest {
    private fun <T : Any> await(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Test
    fun loggedLineIsListedAndShown() {
        TelemetryLogger.init(RuntimeEnvironment.getApplication())
        TelemetryLogger.logInfo("LogsTest", "a logged line")
        // The logger keeps the first context it was given; the screen reads the same folder.
        val viewModel = LogViewModel(TelemetryLogger.appContext!!)
        val item = await {
            viewModel.loadFiles()
            Thread.sleep(50)
            viewModel.uiState.value.files.firstOrNull { it.name.startsWith("flow-") && "a logged line" in it.file.readText() }
        }
        viewModel.openFile(item)
        val content = await { viewModel.uiState.value.content.takeIf { it.isNotEmpty() } }
        assertTrue(content, content.contains("[INFO] [LogsTest] a logged line"))
    }
}
