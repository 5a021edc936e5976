/*
 * Shows a round swatch of the given color next to a label and the color's hex code. The hex text
 * is built from argbColor, not from color, so the two arguments must describe the same color for
 * the dot and the code to agree.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zalrenor.chuongchanhniem.R

@Composable
fun ColorPreviewRow(color: Color, argbColor: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A 999.dp corner radius is more than half of the 28.dp size, so the shape renders as a
        // full circle; the empty content lambda leaves a plain filled dot.
        Surface(
            modifier = Modifier.size(28.dp),
            shape = RoundedCornerShape(999.dp),
            color = color
        ) {}
        // weight(1f) gives the text column all the row width left after the 28.dp dot and the
        // 12.dp spacing.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(id = R.string.theme_color_picker_preview),
                style = MaterialTheme.typography.labelMedium
            )
            // ushr shifts the alpha byte down without sign extension, so 0xFF336699 yields 0xFF
            // and prints "#336699", while 0x80336699 fails the test and prints all eight digits as
            // "#80336699".
            Text(
                // Opaque colors drop the alpha byte from the hex code
                text = if ((argbColor ushr 24) == 0xFF) {
                    "#%06X".format(0xFFFFFF and argbColor)
                } else {
                    "#%08X".format(argbColor)
                },
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
