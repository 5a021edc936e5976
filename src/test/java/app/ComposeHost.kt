/*
 * Helpers for Robolectric Compose tests. compose sets content in a fully set-up activity and idles
 * the main looper. texts reads every Text semantics value in the composition, and click finds the
 * node that shows a text and invokes the OnClick action of its nearest clickable ancestor. Both
 * compose and click idle before returning, so effects and recomposition have run before the next
 * assertion.
 */
package app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Composes [content] in an activity and runs its effects. */
fun compose(content: @Composable () -> Unit): ComponentActivity {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent(content = content)
    idle()
    return activity
}

/**
 * Three passes of 100 ms each let work posted during an earlier pass run too; a delay longer than
 * about 300 ms in total is still pending afterwards.
 */
fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }

/** The unmerged semantics root of the activity's composition. */
private fun ComponentActivity.rootNode(): SemanticsNode {
    // A depth-first search of the view tree for the Compose root; the !! below fails if the
    // activity holds no composition.
    fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
}

/** The texts that the activity's composition shows. */
fun ComponentActivity.texts(): List<String> {
    // Texts are collected in pre-order, so a node's own texts come before its children's.
    fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
    return collect(rootNode())
}

/** Clicks the clickable node that holds [text]. */
fun ComponentActivity.click(text: String) {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    // first throws if no node shows exactly this text; when several do, the first in pre-order
    // wins.
    var node: SemanticsNode? = all(rootNode())
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    // A text node is often not clickable itself, so the walk climbs parents until it finds a node
    // with an OnClick action.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}
