/*
 * Builds the settings screen in Jetpack Compose from a SettingsUiState and a set of callbacks.
 * SettingsScreenContent stacks four sections of SettingItem rows over ScreenBackground and, inside
 * the same Box, shows each dialog whose flag in the state is true. A choice made in a dialog
 * leaves through a callback, and the dialog stays on screen until its flag in the state turns
 * false. Of the dialogs opened here, only the share dialog and the debug menu keep their
 * visibility in local remembered state. The header image list, darkColors and getDarkColor all use
 * the same index, state.photoIndex.
 */
package app.settings2

import android.graphics.Color
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.debug.AppDebugDestination
import app.debug.DebugMenuSheet
import app.debug.DebugTapCounter
import app.ads.AdHost
import app.ui.widgets.ScreenBackground
import app.ui.widgets.SectionCard
import app.ui.widgets.SectionHeader
import kotlin.math.roundToInt
import net.zalrenor.chuongchanhniem.R

/**
 * Sixteen ARGB swatches for the theme color dialog, which lays them out in two rows of 8. Each
 * literal with a top byte of 0xFF is larger than Int.MAX_VALUE, so Kotlin types it as a Long.
 * toInt() keeps the same 32 bits, which is the signed Int form that ComposeColor(Int) and
 * android.graphics.Color expect.
 */
internal val themeColors: List<Int> = listOf(
    0xFF8D6E63.toInt(), 0xFFA1887F.toInt(), 0xFFC8AD7F.toInt(), 0xFFD7CCC8.toInt(), 0xFF7BAA9E.toInt(),
    0xFF9BB59D.toInt(), 0xFF6F8A7B.toInt(), 0xFF5F8D8E.toInt(), 0xFF4F7C82.toInt(), 0xFF78909C.toInt(),
    0xFF90A4AE.toInt(), 0xFF8E99A8.toInt(), 0xFFB39DDB.toInt(), 0xFFC5CAE9.toInt(), 0xFFBCAAA4.toInt(), 0xFFB0C4B1.toInt()
)

/**
 * Indexed by state.photoIndex and read through HeaderImageThumbnail. darkColors is read by the
 * same index, so the two lists must stay the same length and in the same order. If they are not,
 * getDarkColor falls back to its last entry, and an image is paired with the wrong dark color.
 */
internal val backgroundImages: List<Int> = listOf(
    R.drawable.bg1,
    R.drawable.bg2,
    R.drawable.bg3,
    R.drawable.bg4,
    R.drawable.bg5
)

// Dark color matching each header image, by index
internal val darkColors: List<Int> = listOf(
    0xFF1B1311.toInt(), 0xFF131D27.toInt(), 0xFF0B2532.toInt(), 0xFFB2996B.toInt(), 0xFF000000.toInt()
)

/**
 * Every SettingItem row is at least this tall, even when it has no subtitle or trailing content.
 */
internal val settingRowMinHeight = 48.dp

/** An entry of the language dialog: the code that is stored and its name. */
internal data class LanguageOption(val code: String, val label: String)

/** An entry of a single-choice dialog: the value that is stored and its label. */
internal data class ChoiceOption(val value: Int, val label: String) {
    /**
     * This simply returns value, so id and value are always equal.
     */
    val id: Int get() = value
}

/**
 * Stateless with respect to settings. Every stored value arrives in state, and every change leaves
 * through a callback. Each dialog block below checks its own flag on its own, so if the state sets
 * two flags at once, both dialogs are composed, the later one on top.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("SameParameterValue")
@Composable
internal fun SettingsScreenContent(
    state: SettingsUiState,
    adHost: AdHost?,
    onBackClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onNightModeClick: () -> Unit,
    onThemeColorClick: () -> Unit,
    onHeaderImageClick: () -> Unit,
    onTimeFormatClick: () -> Unit,
    onUseSecondIntervalChanged: (Boolean) -> Unit,
    onDismissLanguageDialog: () -> Unit,
    onLanguageSelected: (String) -> Unit,
    onDismissNightModeDialog: () -> Unit,
    onNightModeSelected: (Int) -> Unit,
    onDismissThemeColorDialog: () -> Unit,
    onCustomThemeColorClick: () -> Unit,
    onThemeColorSelected: (Int) -> Unit,
    onDismissCustomThemeColorDialog: () -> Unit,
    onDismissPhotoDialog: () -> Unit,
    onPhotoSelected: (Int, Boolean) -> Unit,
    onDismissTimeFormatDialog: () -> Unit,
    onTimeFormatSelected: (Int) -> Unit,
    onShakeToPlayBellChanged: (Boolean) -> Unit,
    onShakeToPlayBellInfoClick: () -> Unit,
    onDismissShakeToPlayBellInfoDialog: () -> Unit,
    onShowNextBellTimeChanged: (Boolean) -> Unit,
    onVolumeClick: () -> Unit,
    onVolumeInfoClick: () -> Unit,
    onVolumeChanged: (Int) -> Unit,
    onDismissVolumeDialog: () -> Unit,
    onDismissVolumeInfoDialog: () -> Unit,
    onShareAndroidAppClick: () -> Unit,
    onShareIosAppClick: () -> Unit,
    onRateAppClick: (() -> Unit)?,
    onBatteryOptimizationClick: () -> Unit,
    onExactAlarmClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onOpenDeviceSpecificPowerManagement: () -> Unit,
    onDebugBypassPremiumChanged: (Boolean) -> Unit,
    onOpenAdDebug: () -> Unit,
    onOpenTestOverrides: () -> Unit,
    onOpenAppRaterDebug: () -> Unit,
    onOpenAppUpdaterDebug: () -> Unit,
) {
    // Dialog visibility states
    var showShareDialog by remember { mutableStateOf(false) }
    // The debug menu is opened only by a hidden tap gesture on the title, never by state from the
    // caller.
    var showDebugMenu by remember { mutableStateOf(false) }
    // The counter is remembered so that taps add up across recompositions. Creating it inline
    // would give a fresh counter on every recomposition, and the gesture could never complete.
    val debugTapCounter = remember { DebugTapCounter() }

    // Night mode values: 0 = light, 1 = dark, anything else follows the system
    val isDarkTheme = when (state.nightMode) {
        // isDarkTheme is used here only to choose the colors inside the theme color and header
        // image dialogs. The screen's own colors come from MaterialTheme.
        0 -> false
        1 -> true
        else -> isSystemInDarkTheme()
    }

    // The Box lets ScreenBackground draw first and the dialogs layer above the Scaffold.
    Box(modifier = Modifier.fillMaxSize()) {
        // Composed first inside the Box, so it is drawn beneath the Scaffold and every dialog.
        ScreenBackground()
        // A transparent container lets ScreenBackground show through the Scaffold.
        Scaffold(
            modifier = Modifier.fillMaxSize().navigationBarsPadding(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.settings),
                            modifier = Modifier.clickable {
                                // registerTap is called on every tap of the title. The menu opens
                                // only on the tap for which it returns true.
                                if (debugTapCounter.registerTap()) showDebugMenu = true
                            }
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            // The same chevron drawable that SettingItem uses, turned 90 degrees
                            // here and -90 degrees there, so the two point in opposite directions.
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron_down),
                                contentDescription = null,
                                modifier = Modifier.rotate(90f)
                            )
                        }
                    }
                )
            },
            containerColor = ComposeColor.Transparent
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The sections appear top to bottom in this order. spacedBy(16.dp) on the Column
                // puts the gap between them, and verticalScroll lets the whole stack scroll when
                // it is taller than the screen.
                AppearanceSection(
                    state = state,
                    onLanguageClick = onLanguageClick,
                    onHeaderImageClick = onHeaderImageClick,
                    onNightModeClick = onNightModeClick,
                    onThemeColorClick = onThemeColorClick,
                    onTimeFormatClick = onTimeFormatClick
                )
                // Each section receives only plain flags and callbacks, except AppearanceSection
                // and PrivacySection, which receive the whole state.
                ReliabilitySection(
                    batteryOptimizationAllowed = state.isIgnoringBatteryOptimizations,
                    exactAlarmAllowed = state.canScheduleExactAlarms,
                    notificationsAllowed = state.canShowNotifications,
                    showDeviceSpecificPowerManagement = state.showDeviceSpecificPowerManagement,
                    onBatteryOptimizationClick = onBatteryOptimizationClick,
                    onExactAlarmClick = onExactAlarmClick,
                    onNotificationsClick = onNotificationsClick,
                    onOpenDeviceSpecificPowerManagement = onOpenDeviceSpecificPowerManagement
                )
                // The share row only flips the local showShareDialog flag. The platform-specific
                // share callbacks run later, from inside ShareAppsDialog.
                OthersSection(
                    useSecondInterval = state.useSecondInterval,
                    onUseSecondIntervalChanged = onUseSecondIntervalChanged,
                    shakeToPlayBell = state.shakeToPlayBell,
                    onShakeToPlayBellChanged = onShakeToPlayBellChanged,
                    onShakeToPlayBellInfoClick = onShakeToPlayBellInfoClick,
                    showNextBellTime = state.showNextBellTime,
                    onShowNextBellTimeChanged = onShowNextBellTimeChanged,
                    volume = state.volume,
                    onVolumeClick = onVolumeClick,
                    onVolumeInfoClick = onVolumeInfoClick,
                    onShareAppsClick = { showShareDialog = true },
                    onRateAppClick = onRateAppClick
                )
                // The second privacy row appears only when state.showPrivacyOptions is true.
                PrivacySection(
                    state = state,
                    privacyOptionsRequired = state.showPrivacyOptions,
                    onPrivacyPolicyClick = onPrivacyPolicyClick,
                    onPrivacyClick = onPrivacyClick
                )
            }
        }

        // Language Selection Dialog
        if (state.showLanguageDialog) {
            // The list is built here because stringResource can only be called from composable
            // code. The codes are passed to onLanguageSelected exactly as written, for example
            // "zh-TW". The dialog marks none of the entries as the current one.
            LanguageDialog(
                languageOptions = listOf(
                    LanguageOption("en", stringResource(R.string.lang_en)),
                    LanguageOption("vi", stringResource(R.string.lang_vi)),
                    LanguageOption("nl", stringResource(R.string.lang_nl)),
                    LanguageOption("es", stringResource(R.string.lang_es)),
                    LanguageOption("de", stringResource(R.string.lang_de)),
                    LanguageOption("fr", stringResource(R.string.lang_fr)),
                    LanguageOption("hi", stringResource(R.string.lang_hi)),
                    LanguageOption("in", stringResource(R.string.lang_in)),
                    LanguageOption("it", stringResource(R.string.lang_it)),
                    LanguageOption("ko", stringResource(R.string.lang_ko)),
                    LanguageOption("pt", stringResource(R.string.lang_pt)),
                    LanguageOption("ru", stringResource(R.string.lang_ru)),
                    LanguageOption("th", stringResource(R.string.lang_th)),
                    LanguageOption("zh", stringResource(R.string.lang_cn)),
                    LanguageOption("zh-TW", stringResource(R.string.lang_tw)),
                    LanguageOption("zh-HK", stringResource(R.string.lang_hk)),
                    LanguageOption("iw", stringResource(R.string.lang_he)),
                    LanguageOption("pl", stringResource(R.string.lang_pl)),
                    LanguageOption("el", stringResource(R.string.lang_el)),
                    LanguageOption("hr", stringResource(R.string.lang_hr)),
                    LanguageOption("ja", stringResource(R.string.lang_ja)),
                    LanguageOption("hu", stringResource(R.string.lang_hu)),
                    LanguageOption("uk", stringResource(R.string.lang_uk))
                ),
                onDismiss = onDismissLanguageDialog,
                onLanguageSelected = onLanguageSelected
            )
        }

        // Theme Color Selection Dialog
        if (state.showThemeColorDialog) {
            // In light theme the preview shows state.themeColor. In dark theme it shows the dark
            // color paired with the current header image.
            ThemeColorDialog(
                currentColor = state.themeColor,
                headerImage = state.photoIndex,
                isLightTheme = !isDarkTheme,
                onDismiss = onDismissThemeColorDialog,
                onCustomClick = onCustomThemeColorClick,
                onColorSelected = onThemeColorSelected
            )
        }

        // Header Image Selection Dialog
        if (state.showPhotoDialog) {
            // The lambda is remembered with onPhotoSelected as its key, so PhotoDialog gets the
            // same function instance on every recomposition until the caller passes a different
            // callback.
            val photoSelected = remember(onPhotoSelected) {
                { index: Int, applyThemeColor: Boolean -> onPhotoSelected(index, applyThemeColor) }
            }
            // Closing is left to the caller. Choosing an image calls onPhotoSelected, and the
            // dialog stays open until state.showPhotoDialog becomes false.
            PhotoDialog(
                photoIndex = state.photoIndex,
                onDismiss = onDismissPhotoDialog,
                isLightTheme = !isDarkTheme,
                onPhotoSelected = photoSelected
            )
        }

        // Dark Mode Selection Dialog
        if (state.showNightModeDialog) {
            // System is listed first but stored as 2. Light and dark keep the values 0 and 1 that
            // the isDarkTheme mapping above expects.
            ChoiceDropdown(
                title = stringResource(R.string.dark_mode),
                options = listOf(
                    ChoiceOption(2, stringResource(R.string.dark_mode_system)),
                    ChoiceOption(0, stringResource(R.string.dark_mode_light)),
                    ChoiceOption(1, stringResource(R.string.dark_mode_dark)),
                ),
                selected = state.nightMode,
                onDismiss = onDismissNightModeDialog,
                onSelected = onNightModeSelected
            )
        }

        // Time Format Selection Dialog
        if (state.showTimeFormatDialog) {
            // 24 and 12 are stored directly as the time format. AppearanceSection shows the
            // 12-hour label for any value other than 24.
            ChoiceDropdown(
                title = stringResource(R.string.time_format),
                options = listOf(
                    ChoiceOption(24, stringResource(R.string.t24h)),
                    ChoiceOption(12, stringResource(R.string.t12h)),
                ),
                selected = state.timeFormat,
                onDismiss = onDismissTimeFormatDialog,
                onSelected = onTimeFormatSelected
            )
        }

        // Custom Theme Color Picker Dialog
        if (state.showCustomThemeColorDialog) {
            // Uses the same onThemeColorSelected callback as the preset swatches, so a custom
            // color and a preset reach the caller by the same path.
            CustomColorDialog(
                initialColor = state.themeColor,
                onDismiss = onDismissCustomThemeColorDialog,
                onColorSelected = onThemeColorSelected
            )
        }

        // Shake to Play Bell Info Dialog
        if (state.showShakeToPlayBellInfoDialog) {
            // Shows information only. The OK button and an outside tap both call the same dismiss
            // callback.
            AlertDialog(
                onDismissRequest = onDismissShakeToPlayBellInfoDialog,
                confirmButton = {
                    TextButton(onClick = onDismissShakeToPlayBellInfoDialog) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                title = { Text(stringResource(R.string.shaking_to_play_bell)) },
                text = { Text(stringResource(R.string.shaking_enable_desc)) }
            )
        }

        // Volume Selection Dialog
        if (state.showVolumeDialog) {
            // Only the rounded value chosen when OK is pressed reaches onVolumeChanged. Moving the
            // slider changes nothing outside the dialog.
            VolumeDialog(
                currentVolume = state.volume,
                onDismiss = onDismissVolumeDialog,
                onVolumeChanged = onVolumeChanged
            )
        }

        // Volume Info Dialog
        if (state.showVolumeInfoDialog) {
            // Same single-button pattern as the shake info dialog, with the volume texts.
            AlertDialog(
                onDismissRequest = onDismissVolumeInfoDialog,
                confirmButton = {
                    TextButton(onClick = onDismissVolumeInfoDialog) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                title = { Text(stringResource(R.string.volume)) },
                text = { Text(stringResource(R.string.volume_info_desc)) }
            )
        }

        // Share Apps Dialog
        if (showShareDialog) {
            // Each share action runs its callback first and then clears the local flag, so the
            // dialog closes after either platform is chosen.
            ShareAppsDialog(
                onDismiss = { showShareDialog = false },
                onShareAndroid = {
                    onShareAndroidAppClick()
                    showShareDialog = false
                },
                onShareIos = {
                    onShareIosAppClick()
                    showShareDialog = false
                }
            )
        }
    }

    // Composed after the Box, at the root of this function, not inside the Box with the other
    // dialogs.
    if (showDebugMenu) {
        // Arguments are passed by position, so their order must follow DebugMenuSheet's
        // parameters.
        DebugMenuSheet(
            { showDebugMenu = false },
            onOpenAdDebug,
            onOpenTestOverrides,
            listOf(
                AppDebugDestination("app_rater", "App rater debug", onOpenAppRaterDebug),
                AppDebugDestination("app_updater", "App updater debug", onOpenAppUpdaterDebug)
            )
        )
    }
}

/**
 * A generic single-choice dialog used for dark mode and time format. Picking a row reports its
 * value at once, with no confirm step. The only button is Cancel, which calls onDismiss.
 */
@Composable
private fun ChoiceDropdown(
    title: String,
    options: List<ChoiceOption>,
    selected: Int,
    onDismiss: () -> Unit,
    onSelected: (Int) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(title) },
        text = {
            Column {
                // The whole row is clickable, not only the radio button. When selected matches no
                // option's value, no radio button is checked.
                options.forEach { option ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSelected(option.value) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null, so the radio button does not handle taps itself. Taps
                        // go to the row's clickable, which gives one larger target.
                        RadioButton(
                            selected = option.value == selected,
                            onClick = null
                        )
                        Text(option.label)
                    }
                }
            }
        }
    )
}

@Composable
private fun PhotoDialog(
    photoIndex: Int,
    onDismiss: () -> Unit,
    isLightTheme: Boolean,
    onPhotoSelected: (Int, Boolean) -> Unit
) {
    // Remembered inside the dialog, so it starts at true each time the dialog enters composition
    // again. The checkbox value from a previous opening is not kept.
    var applyThemeColor by remember { mutableStateOf(true) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.header_image)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The border for the current image must contrast with the dialog surface: black in
                // light theme, white in dark theme.
                val selectedBorder = if (isLightTheme) ComposeColor.Black else ComposeColor.White
                // One thumbnail per entry in backgroundImages. If photoIndex is out of range, no
                // thumbnail gets the border.
                backgroundImages.indices.forEach { index ->
                    HeaderImageThumbnail(
                        index = index,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .then(
                                if (index == photoIndex) {
                                    // The border uses the same 6.dp corner radius as
                                    // HeaderImageThumbnail's default clip, so the outline follows
                                    // the image's rounded corners.
                                    Modifier.border(2.dp, selectedBorder, RoundedCornerShape(6.dp))
                                } else {
                                    Modifier
                                }
                            )
                            .clickable { onPhotoSelected(index, applyThemeColor) }
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox value is read when a thumbnail is tapped and sent with the
                    // index. Toggling it alone reports nothing.
                    Checkbox(checked = applyThemeColor, onCheckedChange = { applyThemeColor = it })
                    Text(stringResource(R.string.apply_theme_color))
                }
            }
        }
    )
}

// Header image for the given index, falling back to the last image when out of range
@Composable
private fun HeaderImageThumbnail(
    index: Int,
    modifier: Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(6.dp),
) {
    // getOrElse means an index outside the list never throws. For example, index 9 with five
    // images shows bg5, and index -1 does too.
    val images = backgroundImages
    Image(
        painter = painterResource(images.getOrElse(index) { images.last() }),
        contentDescription = null,
        modifier = modifier.clip(shape),
        contentScale = ContentScale.Crop
    )
}

/**
 * Shows one full-width text row per option. The Column scrolls because the list of 23 languages
 * can be taller than the dialog.
 */
@Composable
private fun LanguageDialog(
    languageOptions: List<LanguageOption>,
    onDismiss: () -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.language)) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The clickable is applied before the vertical padding, so the 12.dp above and
                // below each label also responds to taps.
                languageOptions.forEach { option ->
                    Text(
                        text = option.label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onLanguageSelected(option.code) }
                            .padding(vertical = 12.dp)
                    )
                }
            }
        }
    )
}

@Composable
private fun PrivacySection(
    state: SettingsUiState,
    privacyOptionsRequired: Boolean,
    onPrivacyPolicyClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    // The same layout as the other sections: a header and then a card with zero content padding,
    // so the dividers run edge to edge.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader(stringResource(R.string.privacy_section))
        SectionCard(contentPadding = PaddingValues(0.dp)) {
            // Privacy Policy Link
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.privacy_policy_title),
                subtitle = null,
                onClick = onPrivacyPolicyClick
            )
            // The divider sits inside the if, so when the second row is hidden, no divider is left
            // dangling under the policy row.
            if (privacyOptionsRequired) {
                Divider()
                SettingItem(
                    leadingIcon = null,
                    title = stringResource(R.string.privacy_settings),
                    subtitle = null,
                    onClick = onPrivacyClick
                )
            }
        }
        // Extra space below the last section, so the final card does not end flush with the bottom
        // of the scrolled content.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun OthersSection(
    useSecondInterval: Boolean,
    onUseSecondIntervalChanged: (Boolean) -> Unit,
    shakeToPlayBell: Boolean,
    onShakeToPlayBellChanged: (Boolean) -> Unit,
    onShakeToPlayBellInfoClick: () -> Unit,
    showNextBellTime: Boolean,
    onShowNextBellTimeChanged: (Boolean) -> Unit,
    volume: Int,
    onVolumeClick: () -> Unit,
    onVolumeInfoClick: () -> Unit,
    onShareAppsClick: () -> Unit,
    onRateAppClick: (() -> Unit)?,
) {
    // Toggle rows pass showChevron = false because their trailing content is a switch. The volume,
    // share and rate rows keep the default chevron.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader(stringResource(R.string.setting_others))
        SectionCard(contentPadding = PaddingValues(0.dp)) {
            // There are two ways to toggle. Tapping the row sends the negated current value, and
            // tapping the switch sends the value the switch reports. Both reach the same callback.
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.use_second_interval),
                subtitle = null,
                onClick = { onUseSecondIntervalChanged(!useSecondInterval) },
                rightContent = {
                    Switch(checked = useSecondInterval, onCheckedChange = onUseSecondIntervalChanged)
                },
                showChevron = false
            )
            Divider()

            // Shake to Play Bell Toggle
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.shaking_to_play_bell),
                subtitle = null,
                onClick = { onShakeToPlayBellChanged(!shakeToPlayBell) },
                rightContent = {
                    IconButton(onClick = onShakeToPlayBellInfoClick) {
                        // The info button sits inside the row, so a tap on it is handled by the
                        // button and does not reach the row's clickable.
                        Icon(Icons.Filled.Info, contentDescription = null)
                    }
                    Switch(checked = shakeToPlayBell, onCheckedChange = onShakeToPlayBellChanged)
                },
                showChevron = false
            )
            Divider()

            // Show Next Bell Time Toggle
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.show_next_bell_time),
                subtitle = null,
                onClick = { onShowNextBellTimeChanged(!showNextBellTime) },
                rightContent = {
                    Switch(checked = showNextBellTime, onCheckedChange = onShowNextBellTimeChanged)
                },
                showChevron = false
            )
            // The volume row shows the stored integer, such as "80", and opens the volume dialog
            // when tapped. The info icon opens a separate explanation dialog.
            Divider()

            // Volume Settings
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.volume),
                subtitle = null,
                onClick = onVolumeClick,
                rightContent = {
                    Text(text = volume.toString())
                    IconButton(onClick = onVolumeInfoClick) {
                        Icon(Icons.Filled.Info, contentDescription = null)
                    }
                }
            )
            Divider()

            // Share Apps
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.share_apps),
                subtitle = null,
                onClick = onShareAppsClick
            )

            // A null callback hides the rate row entirely. The divider is inside the if, so no
            // divider is left trailing.
            if (onRateAppClick != null) {
                Divider()
                SettingItem(
                    leadingIcon = null,
                    title = stringResource(R.string.rate_app),
                    subtitle = null,
                    onClick = onRateAppClick
                )
            }
        }
    }
}

@Composable
private fun AppearanceSection(
    state: SettingsUiState,
    onLanguageClick: () -> Unit,
    onHeaderImageClick: () -> Unit,
    onNightModeClick: () -> Unit,
    onThemeColorClick: () -> Unit,
    onTimeFormatClick: () -> Unit,
) {
    // All rows here open a dialog. Only dark mode and time format show their current value as a
    // subtitle.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader(stringResource(R.string.appearance_section))
        SectionCard(contentPadding = PaddingValues(0.dp)) {
            // Language Setting
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.language),
                subtitle = null,
                onClick = onLanguageClick
            )
            Divider()

            // Theme Color Setting
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.theme_color),
                subtitle = null,
                onClick = onThemeColorClick,
                rightContent = { ColorDot(state.themeColor) }
            )
            Divider()

            // Header Image Setting
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.header_image),
                subtitle = null,
                onClick = onHeaderImageClick,
                rightContent = {
                    HeaderImageThumbnail(
                        index = state.photoIndex,
                        modifier = Modifier.size(width = 48.dp, height = 24.dp)
                    )
                }
            )
            Divider()

            // Dark Mode Setting
            val nightModeText = when (state.nightMode) {
                // The same mapping as isDarkTheme in SettingsScreenContent: 0 is light, 1 is dark,
                // and any other value shows the system label.
                0 -> stringResource(R.string.dark_mode_light)
                1 -> stringResource(R.string.dark_mode_dark)
                else -> stringResource(R.string.dark_mode_system)
            }
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.dark_mode),
                subtitle = nightModeText,
                onClick = onNightModeClick
            )
            Divider()

            // Time Format Setting
            val timeFormatText = if (state.timeFormat == 24) {
                stringResource(R.string.t24h)
            } else {
                stringResource(R.string.t12h)
            }
            SettingItem(
                leadingIcon = null,
                title = stringResource(R.string.time_format),
                subtitle = timeFormatText,
                onClick = onTimeFormatClick
            )
        }
    }
}

// Label with the current value above a slider; ranges ending above 1 show whole numbers, others a percentage
@Composable
internal fun LabeledSlider(
    label: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
) {
    // Used for the volume dialog and for the three sliders of the custom color dialog.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium
            )
            // Ranges ending above 1 show a rounded whole number, for example hue 359.6 shows
            // "360". Ranges ending at 1 or below show a percentage, for example saturation 0.456
            // shows "46%". Volume (0..100) and hue (0..360) take the first branch, and saturation
            // and brightness take the second.
            val valueText = if (valueRange.endInclusive > 1f) {
                value.roundToInt().toString()
            } else {
                String.format("%d%%", (100 * value).roundToInt())
            }
            Text(
                text = valueText,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelMedium
            )
        }
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = valueRange
        )
    }
}

@Composable
private fun ReliabilitySection(
    batteryOptimizationAllowed: Boolean,
    exactAlarmAllowed: Boolean,
    notificationsAllowed: Boolean,
    showDeviceSpecificPowerManagement: Boolean,
    onBatteryOptimizationClick: () -> Unit,
    onExactAlarmClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onOpenDeviceSpecificPowerManagement: () -> Unit,
) {
    // The reliability header is the only section header here that also passes a description
    // string.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader(stringResource(R.string.reliability_title), stringResource(R.string.reliability_desc))
        SectionCard(contentPadding = PaddingValues(0.dp)) {
            // Battery Optimization
            ReliabilityItem(
                icon = Icons.Filled.Warning,
                title = stringResource(R.string.battery_optimization),
                allowed = batteryOptimizationAllowed,
                onClick = onBatteryOptimizationClick
            )
            Divider()

            // Exact Alarm Permission
            ReliabilityItem(
                icon = Icons.Filled.DateRange,
                title = stringResource(R.string.exact_alarm_permission),
                allowed = exactAlarmAllowed,
                onClick = onExactAlarmClick
            )
            Divider()

            // Notifications Permission
            ReliabilityItem(
                icon = Icons.Filled.Notifications,
                title = stringResource(R.string.notifications_permission),
                allowed = notificationsAllowed,
                onClick = onNotificationsClick
            )

            // This extra row uses SettingItem directly, so unlike the three permission rows it
            // shows a chevron and has no status subtitle.
            if (showDeviceSpecificPowerManagement) {
                Divider()
                SettingItem(
                    leadingIcon = { Icon(Icons.Filled.Settings, contentDescription = null) },
                    title = stringResource(R.string.device_specific_power_management),
                    subtitle = null,
                    onClick = onOpenDeviceSpecificPowerManagement
                )
            }
        }
    }
}

@Composable
private fun ReliabilityItem(
    icon: ImageVector,
    title: String,
    allowed: Boolean,
    onClick: () -> Unit,
) {
    // The subtitle states the permission status. When the permission is not allowed, the subtitle
    // is drawn in the theme's error color. When it is allowed, subtitleColor is null and
    // SettingItem falls back to LocalContentColor.
    val subtitle = stringResource(
        if (allowed) R.string.reliability_allowed else R.string.reliability_not_allowed
    )
    val subtitleColor = if (allowed) null else MaterialTheme.colorScheme.error
    SettingItem(
        leadingIcon = { Icon(imageVector = icon, contentDescription = null) },
        title = title,
        subtitle = subtitle,
        onClick = onClick,
        subtitleColor = subtitleColor,
        showChevron = false
    )
}

@Composable
private fun Divider() {
    // A divider at 12% alpha of onSurface, so it stays faint in both light and dark themes.
    HorizontalDivider(
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
    )
}

@Suppress("SameParameterValue")
@Composable
private fun SettingItem(
    leadingIcon: (@Composable () -> Unit)?,
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
    rightContent: (@Composable () -> Unit)? = null,
    subtitleColor: ComposeColor? = null,
    showChevron: Boolean = true
) {
    // clickable comes before heightIn, so the whole row, including any height added by the 48.dp
    // minimum, is one tap target. Buttons and switches inside the row handle their own taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = settingRowMinHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (leadingIcon != null) {
            // The leading icon is placed in a fixed 24.dp box with a 14.dp gap after it. This
            // keeps the titles of all rows with an icon in line, whatever size each icon draws at.
            Box(
                modifier = Modifier.size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                leadingIcon()
            }
            Spacer(modifier = Modifier.size(14.dp))
        }

        // weight(1f) makes the title take all the leftover width, which pushes the subtitle or
        // trailing content and the chevron to the end of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = LocalContentColor.current,
            style = MaterialTheme.typography.bodyMedium
        )

        // Custom trailing content takes the place of the subtitle
        if (rightContent != null) {
            rightContent()
        } else if (subtitle != null) {
            Text(
                text = subtitle,
                color = subtitleColor ?: LocalContentColor.current,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // The chevron is on by default. Rows with a switch and the permission rows turn it off.
        if (showChevron) {
            Spacer(modifier = Modifier.size(8.dp))
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier.size(16.dp).rotate(-90f),
                tint = LocalContentColor.current
            )
        }
    }
}

@Composable
private fun ThemeColorDialog(
    currentColor: Int,
    headerImage: Int,
    isLightTheme: Boolean,
    onDismiss: () -> Unit,
    onCustomClick: () -> Unit,
    onColorSelected: (Int) -> Unit,
) {
    // Tapping a swatch reports its color at once. The dialog stays open until
    // state.showThemeColorDialog becomes false.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.theme_color)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The background modifier is placed before HeaderImageThumbnail adds its clip, so
                // the color is drawn behind the image as a preview of the pairing.
                HeaderImageThumbnail(
                    index = headerImage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(ComposeColor(if (isLightTheme) currentColor else getDarkColor(headerImage)))
                )
                // chunked(8) splits the 16 colors into two rows of 8. A list of 20 would give rows
                // of 8, 8 and 4.
                themeColors.chunked(8).forEach { rowColors ->
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        rowColors.forEach { color ->
                            Box(modifier = Modifier.clickable { onColorSelected(color) }) {
                                ColorDot(color)
                            }
                        }
                    }
                }
                // This button does not pick a color. It calls onCustomClick, which opens the
                // custom color dialog when the caller sets its flag.
                TextButton(onClick = onCustomClick) {
                    Text(stringResource(R.string.custom_color))
                }
            }
        }
    )
}

@Composable
private fun CustomColorDialog(
    initialColor: Int,
    onDismiss: () -> Unit,
    onColorSelected: (Int) -> Unit,
) {
    // The initial color is split into hue, saturation and brightness once for each initialColor.
    // For example, opaque pure red gives hue 0, saturation 1 and brightness 1.
    val hsv = remember(initialColor) { FloatArray(3).also { Color.colorToHSV(initialColor, it) } }
    // All three slider states use initialColor as their key, so they reset to the new color's
    // components whenever a different initialColor is passed.
    val hue = remember(initialColor) { mutableFloatStateOf(hsv[0]) }
    val saturation = remember(initialColor) { mutableFloatStateOf(hsv[1]) }
    val brightness = remember(initialColor) { mutableFloatStateOf(hsv[2]) }
    // Keep the alpha of the initial color
    val alpha = initialColor ushr 24 and 0xFF
    // Recomputed only when a slider value changes. The alpha comes from the top byte of the
    // initial color, so 0x80FF0000 gives alpha 128 and every color built here keeps that
    // transparency.
    val customColor = remember(hue.floatValue, saturation.floatValue, brightness.floatValue, alpha) {
        Color.HSVToColor(alpha, floatArrayOf(hue.floatValue, saturation.floatValue, brightness.floatValue))
    }
    val previewColor = ComposeColor(customColor)

    // OK sends the composed color through onColorSelected, and Cancel calls onDismiss. Neither
    // button removes the dialog itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onColorSelected(customColor) }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.custom_color)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(previewColor, RoundedCornerShape(8.dp))
                )
                // Hue runs over 0..360 and is shown as a whole number. Saturation and brightness
                // run over 0..1 and are shown as percentages.
                LabeledSlider(stringResource(R.string.hue), hue.floatValue, 0f..360f) {
                    hue.floatValue = it
                }
                LabeledSlider(stringResource(R.string.saturation), saturation.floatValue, 0f..1f) {
                    saturation.floatValue = it
                }
                LabeledSlider(stringResource(R.string.brightness), brightness.floatValue, 0f..1f) {
                    brightness.floatValue = it
                }
            }
        }
    )
}

@Composable
private fun ColorDot(color: Int) {
    // LocalContentColor is read here, outside the Canvas, because the drawing lambda is not
    // composable and cannot read composition locals.
    val borderColor = LocalContentColor.current
    // Fills a 24.dp circle with the color and then draws a 1.dp outline, which keeps light
    // swatches visible against a light surface.
    Canvas(modifier = Modifier.size(24.dp)) {
        drawCircle(color = ComposeColor(color))
        drawCircle(color = borderColor, style = Stroke(width = 1.dp.toPx()))
    }
}

/**
 * Returns the dark color for a header image index. An index outside darkColors falls back to the
 * last entry, so position 7 with five entries gives the last color.
 */
private fun getDarkColor(position: Int): Int {
    val colors = darkColors

    return colors.getOrElse(position) { colors.last() }
}

@Composable
private fun VolumeDialog(
    currentVolume: Int,
    onDismiss: () -> Unit,
    onVolumeChanged: (Int) -> Unit,
) {
    // The slider value is remembered without a key, so a change to currentVolume while the dialog
    // is open does not move it. The slider has no steps and is continuous, so OK rounds it: 7.6 is
    // sent as 8. The stored volume is the percentage SoundPlayer plays at, so the range is 0..100.
    val volumeState = remember { mutableFloatStateOf(currentVolume.toFloat()) }

    // Cancel and an outside tap call onDismiss without sending any volume. OK calls
    // onVolumeChanged but leaves closing the dialog to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onVolumeChanged(volumeState.floatValue.roundToInt()) }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.volume)) },
        text = {
            LabeledSlider(
                label = stringResource(R.string.volume),
                value = volumeState.floatValue,
                valueRange = 0f..100f,
                onValueChange = { volumeState.floatValue = it }
            )
        }
    )
}

@Composable
private fun ShareAppsDialog(
    onDismiss: () -> Unit,
    onShareAndroid: () -> Unit,
    onShareIos: () -> Unit,
) {
    // confirmButton is a required parameter of AlertDialog, so it is given an empty body. The only
    // button the user sees is Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.share_apps)) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The two share buttons fill the dialog's width and are stacked with no spacing
                // between them.
                OutlinedButton(
                    onClick = onShareAndroid,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.share_apps_android))
                }

                OutlinedButton(
                    onClick = onShareIos,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.share_apps_ios))
                }
            }
        }
    )
}
