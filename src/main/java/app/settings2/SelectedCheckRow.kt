/*
 * Draws one palette entry's swatch filling its box with 11.dp rounded corners. It overlays a white
 * check mark only when this entry's index equals selectedIndex, so exactly the selected entry
 * shows the mark.
 */
package app.settings2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun SelectedCheckRow(index: Int, selectedIndex: Int) {
    Box(contentAlignment = Alignment.Center) {
        // Box draws its children in order, so the check icon added after the swatch sits on top of
        // it, centered.
        ColorSwatch(index, Modifier.fillMaxSize(), RoundedCornerShape(11.dp))
        if (index == selectedIndex) {
            Icon(Icons.Filled.Check, contentDescription = null, tint = Color.White)
        }
    }
}
