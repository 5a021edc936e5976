package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chime.settings.DiagnosticsViewModel
import app.ui.widgets.ScreenBackground
import app.ui.widgets.SectionCard
import app.ui.widgets.SectionHeader
import net.zalrenor.chuongchanhniem.R
import schedule.AppSettings

/** One mute rule: its switch label, the issue that focuses it, and how it reads and sets the settings. */
private class MuteRule(
    val label: Int,
    val focus: String,
    val isOn: (AppSettings) -> Boolean,
    val set: (AppSettings, Boolean) -> AppSettings,
)

private val muteRules = listOf(
    MuteRule(R.string.mute_in_silent_mode, "FocusMuteInSilentMode", { it.muteInSilentMode }, { s, v -> s.copy(muteInSilentMode = v) }),
    MuteRule(R.string.mute_in_vibrate_mode, "FocusMuteInVibrateMode", { it.muteInVibrateMode }, { s, v -> s.copy(muteInVibrateMode = v) }),
    MuteRule(R.string.mute_in_dnd_mode, "FocusMuteInDndMode", { it.muteInDndMode }, { s, v -> s.copy(muteInDndMode = v) }),
    MuteRule(R.string.mute_in_airplane_mode, "FocusMuteInAirplaneMode", { it.muteInAirplaneMode }, { s, v -> s.copy(muteInAirplaneMode = v) }),
    MuteRule(R.string.mute_in_call, "FocusMuteInCall", { it.muteInCall }, { s, v -> s.copy(muteInCall = v) }),
    MuteRule(R.string.mute_when_recording, "FocusMuteWhenRecording", { it.muteWhenRecording }, { s, v -> s.copy(muteWhenRecording = v) }),
    MuteRule(R.string.mute_in_time_range, "FocusMuteInTimeRange", { it.muteInTimeRange }, { s, v -> s.copy(muteInTimeRange = v) }),
)

/**
 * The advanced controls (route "advanced-controls?focus="): the rules that mute the bell. The rule
 * named by focus (an issue's action name) is highlighted.
 */
@Composable
fun MuteRulesScreen(onBack: () -> Unit, focus: String?, viewModel: DiagnosticsViewModel?) {
    // The route passes null: the view model then comes from the screen's view-model store.
    val vm = viewModel ?: hiltViewModel<DiagnosticsViewModel>()
    val settings by vm.settingsFlow.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize()) {
        ScreenBackground()
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            TextButton(onBack) { Text(stringResource(R.string.main_back)) }
            SectionHeader(stringResource(R.string.main_mute_rules))
            SectionCard {
                muteRules.forEach { rule ->
                    val highlight = if (rule.focus == focus) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent
                    Row(
                        Modifier.fillMaxWidth().background(highlight).padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(stringResource(rule.label), Modifier.weight(1f))
                        Switch(
                            rule.isOn(settings),
                            { on -> vm.updateSettings { rule.set(it, on) } },
                            Modifier.testTag(rule.focus),
                        )
                    }
                }
            }
        }
    }
}
