/*
 * Lays out a color picker made of a hint, a tinted card that previews the current color and its
 * hex code, and three sliders for hue, saturation and brightness. Each slider reads its value from
 * the matching MutableFloatState and writes the new value straight back, so whoever owns those
 * states sees every drag. This composable never converts between the slider values and color or
 * argbColor. Those two are passed in separately and shown as they are.
 */
package app.settings2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zalrenor.chuongchanhniem.R

@Composable
fun ColorPickerSection(
    color: Color,
    hue: MutableFloatState,
    saturation: MutableFloatState,
    brightness: MutableFloatState,
    argbColor: Int
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(id = R.string.theme_color_picker_hint),
            style = MaterialTheme.typography.bodyMedium
        )
        // The card fill uses the chosen color at 14% alpha and the border at 35% alpha, so even a
        // fully opaque pick only tints the card lightly while the preview dot inside shows it at
        // full strength.
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = color.copy(alpha = 0.14f),
            border = BorderStroke(1.dp, color.copy(alpha = 0.35f))
        ) {
            ColorPreviewRow(color = color, argbColor = argbColor)
        }
        // Hue spans 0 to 360 degrees while saturation and brightness use 0 to 1; each change
        // lambda stores the incoming value unchanged, with no rounding here.
        LabeledSlider(
            label = stringResource(id = R.string.theme_color_hue),
            value = hue.floatValue,
            valueRange = 0f..360f,
            onValueChange = { hue.floatValue = it }
        )
        LabeledSlider(
            label = stringResource(id = R.string.theme_color_saturation),
            value = saturation.floatValue,
            valueRange = 0f..1f,
            onValueChange = { saturation.floatValue = it }
        )
        LabeledSlider(
            label = stringResource(id = R.string.theme_color_brightness),
            value = brightness.floatValue,
            valueRange = 0f..1f,
            onValueChange = { brightness.floatValue = it }
        )
    }
}
