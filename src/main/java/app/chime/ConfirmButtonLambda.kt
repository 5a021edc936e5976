package app.chime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import net.zalrenor.chuongchanhniem.R

// Label of a confirm button: "done" for kind 0, "ok" for any other kind.
internal class ConfirmButtonLambda(
    private val kind: Int,
    private val labelResolver: (Int) -> String,
) {
    /**
     * Any kind other than 0, including negative values, falls through to the ok label.
     */
    val content: @Composable RowScope.() -> Unit = {
        when (kind) {
            0 -> Text(labelResolver(R.string.done))
            else -> Text(labelResolver(R.string.ok))
        }
    }
}
