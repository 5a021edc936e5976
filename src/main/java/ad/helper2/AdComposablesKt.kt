/*
 * Shared Compose pieces for the ad and privacy screens: a tinted icon, a button chosen by style
 * position, a label and value row, and titled card sections. A color helper builds a Material
 * scheme from one brand color. ensureReadableColor first darkens that color, and createColorScheme
 * puts the result into an inverted light scheme whose primary is white. Composables here that read
 * MaterialTheme colors use that palette once it is applied.
 */
package ad.helper2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import net.zalrenor.chuongchanhniem.R
import java.util.Locale

val labelColor = Color(0xFFFAF8F5)
/**
 * Readers get TextStyle.Default unless an ancestor provides another style; because the local is
 * static, changing the provided value recomposes the whole subtree under the provider.
 */
val adTextStyle = staticCompositionLocalOf<TextStyle> { TextStyle.Default }

@Composable
fun gdprIcon(
    @DrawableRes resId: Int = R.drawable.gdpr,
    modifier: Modifier
) {
    // A null contentDescription leaves the image with no description for accessibility services,
    // and the tint paints it in the theme primary, which createColorScheme sets to white.
    Image(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
    )
}

@Composable
fun styledButton(
    style: AdButtonStyle,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val fullWidth = modifier.fillMaxWidth()
    // Picks by enum position, not name: ordinal 0 draws a filled Button, 1 an OutlinedButton and 2
    // a TextButton, and any later constant throws NoWhenBranchMatchedException. Reordering
    // AdButtonStyle therefore changes which button appears, and fillMaxWidth is chained after the
    // caller's modifier, so every variant stretches to the available width.
    when (style.ordinal) {
        0 -> Button(
            onClick = onClick,
            modifier = fullWidth
        ) {
            Text(text, textAlign = TextAlign.Center)
        }

        1 -> OutlinedButton(
            onClick = onClick,
            modifier = fullWidth
        ) {
            Text(text, textAlign = TextAlign.Center)
        }

        2 -> TextButton(
            onClick = onClick,
            modifier = fullWidth
        ) {
            Text(text, textAlign = TextAlign.Center)
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

@Composable
fun labeledRow(label: String, value: String, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium
        )
        // weight(1f) gives the value all the width the label leaves, and End alignment pushes it
        // to the right edge.
        Text(
            text = value,
            modifier = Modifier.weight(1.0f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun sectionTitle(text: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Locale.ROOT keeps uppercasing independent of the device language, so a letter such as i maps
    // the same everywhere.
    val normalizedText = text.uppercase(Locale.ROOT)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = normalizedText,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
        // The card color comes from surfaceContainerLow, which createColorScheme sets to the
        // darkened primary.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow
            )
        ) {
            content()
        }
    }
}

// Darkens the color toward black until its luminance is at most the threshold.
fun ensureReadableColor(color: Color): Color {
    val luminanceThreshold = 0.18f
    // Colors already at or below 0.18, such as black, come back unchanged.
    if (color.luminance() <= luminanceThreshold) return color

    var low = 0f
    var high = 1f
    // Binary search on the mix fraction toward black. Mix 0 is the input, which is brighter than
    // the threshold, and mix 1 is black, so the crossing lies between low and high. Each pass
    // halves that gap, leaving it 1/65536 wide after 16 passes. The first pass tests 0.5; if that
    // is still too bright the next pass tests 0.75, otherwise 0.25.
    repeat(16) {
        val mix = (low + high) / 2f
        val candidate = lerp(color, Color.Black, mix)
        if (candidate.luminance() > luminanceThreshold) {
            low = mix
        } else {
            high = mix
        }
    }
    return lerp(color, Color.Black, (low + high) / 2f)
}

fun createColorScheme(primaryColor: Color): ColorScheme {
    val readablePrimary = ensureReadableColor(primaryColor)
    // Surfaces go a further 20% toward black so that cards stand apart from the background.
    val darkPrimary = lerp(
        readablePrimary, Color.Black, 0.2f
    )
    val white = Color.White
    return lightColorScheme(
        primary = white,
        onPrimary = readablePrimary,
        secondary = white,
        onSecondary = readablePrimary,
        background = readablePrimary,
        onBackground = white,
        surface = darkPrimary,
        onSurface = white,
        surfaceVariant = darkPrimary,
        onSurfaceVariant = white.copy(alpha = 0.75f),
        outline = white.copy(alpha = 0.5f),
        surfaceContainerLow = darkPrimary
    )
}
