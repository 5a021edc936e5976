/*
 * Builds the appearance part of settings as five tappable rows for language, header image, night
 * mode, theme color and hour format, with a divider between each pair. Every row reads its current
 * value from SettingsUiState and forwards its tap to the matching callback, so the list itself
 * only reflects state and reports taps. Language, night mode and hour format show their current
 * choice as a subtitle resolved through asString(). Header image and theme color have no subtitle
 * and show a trailing indicator instead.
 */
package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.ToggleOff
import androidx.compose.material.icons.filled.ToggleOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.zalrenor.chuongchanhniem.R

@Composable
fun SettingsListContent(
    state: SettingsUiState,
    onLanguage: () -> Unit,
    onHeaderImage: () -> Unit,
    onNightMode: () -> Unit,
    onThemeColor: () -> Unit,
    onHourFormat: () -> Unit
) {
    // The 16.dp horizontal padding on the column applies to every row and divider alike.
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        // Leading icons carry no content description; each row's title text is what labels the
        // item.
        SettingItem(
            icon = { Icon(Icons.Default.Language, contentDescription = null) },
            title = stringResource(id = R.string.language),
            subtitle = state.languageLabel.asString(),
            onClick = onLanguage
        )
        SectionDivider()
        // The header image row's on/off status lives only in the trailing toggle icon, whose
        // content description switches between the on and off strings along with the icon, so
        // assistive tools report the current state.
        SettingItem(
            icon = { Icon(Icons.Default.Image, contentDescription = null) },
            title = stringResource(id = R.string.header_image),
            subtitle = null,
            onClick = onHeaderImage,
            trailing = {
                Icon(
                    if (state.showHeaderImage) Icons.Default.ToggleOn else Icons.Default.ToggleOff,
                    contentDescription = if (state.showHeaderImage) stringResource(id = R.string.header_image_on) else stringResource(id = R.string.header_image_off)
                )
            }
        )
        SectionDivider()
        SettingItem(
            icon = { Icon(Icons.Default.DarkMode, contentDescription = null) },
            title = stringResource(id = R.string.setting_night_mode),
            subtitle = state.nightModeLabel.asString(),
            onClick = onNightMode
        )
        SectionDivider()
        // The trailing part pairs a small square filled with the current theme color with a
        // palette icon, so the row previews the chosen color without opening the picker.
        SettingItem(
            icon = { Icon(Icons.Default.Palette, contentDescription = null) },
            title = stringResource(id = R.string.theme_color),
            subtitle = null,
            onClick = onThemeColor,
            trailing = {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp)
                            .background(androidx.compose.ui.graphics.Color(state.themeColor), shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp))
                    )
                    Icon(
                        Icons.Default.ColorLens,
                        contentDescription = stringResource(id = R.string.theme_color)
                    )
                }
            }
        )
        SectionDivider()
        // This is the last row, so no divider follows it; dividers only separate rows.
        SettingItem(
            icon = { Icon(Icons.Default.Schedule, contentDescription = null) },
            title = stringResource(id = R.string.setting_hour_format),
            subtitle = state.timeFormatLabel.asString(),
            onClick = onHourFormat
        )
    }
}
