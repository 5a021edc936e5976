/*
 * Applies an Int to whatever object it is given, with kind choosing the target. Kind 1 draws a
 * circle of that colour; the other kinds set one AppSettings field.
 */
package bell2

import schedule.AppSettings
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

public class SettingsTransform(public val value: Int, public val kind: Int) : (Any) -> Any {
    /**
     * Kinds 0, 2, 3 and 4 each set one field, and any other kind sets selectedPlayMode. An
     * argument of the wrong type throws ClassCastException.
     */
    override fun invoke(current: Any): Any = when (kind) {
        0 -> (current as AppSettings).copy(selectedSoundIndex = value)
        1 -> {
            // value holds an ARGB color int
            (current as DrawScope).drawCircle(Color(value.toLong() and 0xffffffffL))
            Unit
        }
        2 -> (current as AppSettings).copy(schedulePage = value)
        3 -> (current as AppSettings).copy(displayPage = value)
        4 -> (current as AppSettings).copy(selectedTheme = value)
        else -> (current as AppSettings).copy(selectedPlayMode = value)
    }
}
