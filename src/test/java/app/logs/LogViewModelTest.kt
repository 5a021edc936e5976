/*
 * Checks end to end that a line logged through TelemetryLogger can be found and opened on the logs
 * screen. The logger writes to a file, the view model lists the files, and clicking that file's
 * entry on the composed screen shows the line in its formatted form. Both waits go through await.
 * The click is made by walking the Compose semantics tree by hand, since there is no compose test
 * rule here.
 */
package app.logs

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.ViewRootForTest
import android.view.View
import android.view.ViewGroup
import app.compose
import app.idle
import app.logging.TelemetryLogger
import app.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogViewModelTest {
    /**
     * Polls read up to 100 times with 50 ms between tries, so it gives up after about five
     * seconds. The first non-null value leaves the repeat lambda through a non-local return.
     */
    private fun <T : Any> await(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Test
    fun logsScreenListsAndShowsALoggedLine() {
        TelemetryLogger.init(RuntimeEnvironment.getApplication())
        TelemetryLogger.logInfo("LogsTest", "a logged line")
        // The logger keeps the first context it was given; the screen reads the same folder.
        val viewModel = LogViewModel(TelemetryLogger.appContext!!)
        // Reloads the file list on every try, because the logged line may reach its file after the
        // first listing. A file counts only if its name starts with flow- and its text holds the
        // line.
        val item = await {
            viewModel.loadFiles()
            Thread.sleep(50)
            viewModel.uiState.value.files.firstOrNull { it.name.startsWith("flow-") && "a logged line" in it.file.readText() }
        }
        val activity = compose { LogsScreen({}, viewModel) }
        assertTrue(activity.texts().contains(item.name))

        // Depth-first search from the decor view for the first ViewRootForTest, the Compose root
        // whose semantics owner holds the nodes.
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Takes the first unmerged node that both shows the file's name and carries a click
        // action, then invokes that action directly.
        all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == item.name } && n.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val shown = await { idle(); activity.texts().firstOrNull { "[INFO] [LogsTest] a logged line" in it } }
        assertTrue(shown, shown.isNotEmpty())
    }
}
