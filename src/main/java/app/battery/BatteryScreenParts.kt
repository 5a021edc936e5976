/*
 * Compose pieces for the battery troubleshooting screens: a top bar, the device-specific warning
 * content, and a troubleshooting body. The warning content reads the tip and dismissed flag from
 * BatteryUiState, and the body chooses its message from AppState's battery-optimisation flag.
 * Every navigation step and the dismiss action arrive as callbacks or state objects, so these
 * composables hold no state of their own except scroll position.
 */
package app.battery

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.battery.viewmodel.AppState
import app.battery.viewmodel.BatteryState
import app.battery.viewmodel.BatteryUiState
import app.ui.widgets.SectionCard
import app.ui.widgets.SectionHeader
import app.ui.widgets.SettingsActionButton
import net.zalrenor.chuongchanhniem.R

@Composable
fun BatterySettingsTopBar(onNavigateBack: () -> Unit) {
    // Vertical centring keeps the back button and the title on one line even though their heights
    // differ.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The bar sits on the header image, as the about screen's white header does.
        TextButton(onNavigateBack) { Text(stringResource(R.string.main_back), color = Color.White) }
        Text(stringResource(R.string.device_specific_battery_warning_title), color = Color.White)
    }
}

/** The device warnings: the maker's badge and advice, or a note that the phone has none. */
@Composable
fun BatterySettingsContent(state: BatteryState, onNavigateBack: () -> Unit, uiState: BatteryUiState, context: Context, padding: PaddingValues) {
    // The padding is applied before fillMaxSize and verticalScroll, so the scrolling area sits
    // inside the caller's insets.
    Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())) {
        SectionCard {
            // Reading the tip into a local lets the else branch use it as non-null, which a smart
            // cast on another class's property would not allow.
            val tip = uiState.tip
            if (tip == null) {
                Text(stringResource(R.string.device_specific_battery_warning_none))
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DeviceWarningBadge(tip, context)
                    // The fixed 200dp width makes a long maker name wrap next to the badge instead
                    // of pushing it off the row.
                    Text(tip.name, Modifier.padding(start = 8.dp).width(200.dp))
                }
                Text(tip.text, Modifier.padding(vertical = 8.dp))
                Text(stringResource(R.string.device_specific_battery_warning_hint))
                // After a dismissal only the advice stays on screen; the button to dismiss again
                // is not shown.
                if (!uiState.dismissed) {
                    SettingsActionButton(stringResource(R.string.device_specific_battery_warning_dismiss), {
                        // The dismissal is recorded before navigating back, so it is kept even
                        // though the screen closes right away.
                        state.dismissWarning()
                        onNavigateBack()
                    })
                }
            }
        }
    }
}

/** Troubleshooting: battery optimisation and the way to the device warnings. */
@Composable
fun BatteryOptionsBody(state: AppState, onBackClick: () -> Unit, onOpenBatterySettingsClick: () -> Unit, onOpenDeviceSpecificWarningsClick: () -> Unit) {
    // Unlike BatterySettingsContent, this body gets no padding parameter and puts its own back
    // button at the top.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TextButton(onBackClick) { Text(stringResource(R.string.main_back)) }
        SectionHeader(stringResource(R.string.main_troubleshooting))
        SectionCard {
            // When optimisation is already ignored the card shows an all-clear, otherwise it shows
            // the issue message; both buttons appear either way.
            Text(stringResource(
                if (state.isIgnoringBatteryOptimizations) R.string.troubleshooting_battery_ok else R.string.issue_message_battery_optimization
            ))
            SettingsActionButton(stringResource(R.string.troubleshooting_battery_settings), onOpenBatterySettingsClick)
            SettingsActionButton(stringResource(R.string.device_specific_battery_warning_title), onOpenDeviceSpecificWarningsClick)
        }
    }
}
