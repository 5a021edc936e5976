package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's Material theme: light or dark, with the user's theme colour (an ARGB int, 0 for the
 * default brown) as primary.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), themeColor: Int = 0, content: @Composable () -> Unit) {
    val primary = Color(if (themeColor == 0) 0xFF8D6E63.toInt() else themeColor)
    val scheme = if (darkTheme) {
        darkColorScheme(primary = primary, onPrimary = Color.White, secondary = primary)
    } else {
        lightColorScheme(primary = primary, onPrimary = Color.White, secondary = primary,
            background = Color(0xFFF7F3EF), surface = Color.White)
    }
    MaterialTheme(colorScheme = scheme, content = content)
}
