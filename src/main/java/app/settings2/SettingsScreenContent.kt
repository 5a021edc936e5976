/*
 * Assembles the full settings screen as one vertically scrolling column of four sections:
 * appearance, bell, others and privacy. It makes no decisions of its own. Every displayed value
 * comes from SettingsUiState, and every user action is passed on to a callback supplied by the
 * caller. The one exception is the dialog flag, which is set directly on the MutableState passed
 * in. The bell and others sections receive individual fields, while the appearance and privacy
 * sections receive the whole state.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SettingsScreenContent(
    innerPadding: PaddingValues,
    state: SettingsUiState,
    onLanguage: () -> Unit,
    onHeaderImage: () -> Unit,
    onNightMode: () -> Unit,
    onThemeColor: () -> Unit,
    onHourFormat: () -> Unit,
    onBellSound: () -> Unit,
    onBellVolume: () -> Unit,
    onVibration: () -> Unit,
    onBellRepeat: () -> Unit,
    onUseSecondIntervalChange: (Boolean) -> Unit,
    onIgnoreBatteryOptimizationsChange: (Boolean) -> Unit,
    onOpenBatterySettings: () -> Unit,
    onShowEasterEggChange: (Boolean) -> Unit,
    onIntervalClick: () -> Unit,
    onAboutClick: () -> Unit,
    onRateClick: () -> Unit,
    onShareApp: () -> Unit,
    onCopyLogs: () -> Unit,
    showDialog: MutableState<Boolean>
) {
    // rememberScrollState keeps the scroll offset across recompositions, so a state change that
    // redraws the screen does not jump the list back to the top.
    val scroll = rememberScrollState()
    // Modifier order matters: innerPadding comes before verticalScroll, so the scroll viewport
    // stays clear of the surrounding scaffold insets. The 8.dp padding comes after it, so it pads
    // the scrolled content and moves with the items.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(scroll)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        AppearanceSection(
            state = state,
            onLanguage = onLanguage,
            onHeaderImage = onHeaderImage,
            onNightMode = onNightMode,
            onThemeColor = onThemeColor,
            onHourFormat = onHourFormat
        )
        // Bell settings are passed as four separate values plus four tap callbacks, so that
        // section depends only on those fields rather than on the whole state.
        BellSection(
            bellSound = state.bellSound,
            bellVolume = state.bellVolume,
            vibration = state.vibration,
            bellRepeat = state.bellRepeat,
            onBellSound = onBellSound,
            onBellVolume = onBellVolume,
            onVibration = onVibration,
            onBellRepeat = onBellRepeat
        )
        // onShowDialog only ever sets showDialog to true; nothing in this screen sets it back to
        // false.
        OthersSection(
            useSecondInterval = state.useSecondInterval,
            onUseSecondIntervalChange = onUseSecondIntervalChange,
            isIgnoringBatteryOptimizations = state.isIgnoringBatteryOptimizations,
            onIgnoreBatteryOptimizationsChange = onIgnoreBatteryOptimizationsChange,
            onOpenBatterySettings = onOpenBatterySettings,
            showEasterEgg = state.showEasterEgg,
            onShowEasterEggChange = onShowEasterEggChange,
            interval = state.interval,
            onIntervalClick = onIntervalClick,
            onAboutClick = onAboutClick,
            onShowDialog = { showDialog.value = true },
            onRateClick = onRateClick
        )
        // The privacy section gets both the whole state and the showPrivacyOptions flag taken from
        // it, along with the share and copy-logs callbacks.
        PrivacySection(
            state = state,
            showPrivacyOptions = state.showPrivacyOptions,
            onShareApp = onShareApp,
            onCopyLogs = onCopyLogs
        )
    }
}
