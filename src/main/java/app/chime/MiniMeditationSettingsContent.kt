/*
 * Renders the chime settings list: when mini meditation is on it shows start-sound, delay and
 * end-sound rows, otherwise a single sound row, then output and interval rows in both cases. Below
 * that an optional mute-rules section and an interval warning follow. Values are read from
 * MainUiState, and each tap is forwarded to the matching callback. The only state this code writes
 * itself is the two MutableState holders, which expand mute options and raise the interval
 * warning.
 */
package app.chime

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bell3.MainUiState
import app.bell3.MuteRuleFocusRequest
import net.zalrenor.chuongchanhniem.R

/**
 * Stateless apart from muteRulesEnabledState and intervalWarningState; the caller owns both, so
 * their values survive only as long as the caller keeps them.
 */
@Composable
private fun MiniMeditationSettingsContent(
    state: MainUiState,
    onStartSoundClick: () -> Unit,
    onDelayClick: () -> Unit,
    onEndSoundClick: () -> Unit,
    onSoundClick: () -> Unit,
    onOutputClick: () -> Unit,
    onIntervalClick: () -> Unit,
    showMuteRules: Boolean,
    onMuteRulesClick: () -> Unit,
    muteRules: MuteRuleFocusRequest,
    onMuteRuleAdd: (String) -> Unit,
    onMuteRuleEdit: (String) -> Unit,
    onMuteRuleDelete: (String) -> Unit,
    onMuteRuleToggle: (String) -> Unit,
    onActivePeriodClick: (Boolean) -> Unit,
    onActivePeriodStart: (Int) -> Unit,
    onActivePeriodEnd: (Int) -> Unit,
    onMuteDaysClick: (Int) -> Unit,
    onMuteSettingChange: (Boolean) -> Unit,
    muteRulesEnabledState: MutableState<Boolean>,
    intervalWarningState: MutableState<Boolean>
) {
    Column(modifier = Modifier) {
        Spacer(Modifier.height(8.dp))
        // Mini-meditation mode swaps the single sound row for three rows; each branch ends with
        // its own divider so the output row below is always separated.
        if (state.isMiniMeditationEnabled) {
            ValueRow(
                label = stringResource(R.string.mini_meditation_start_sound),
                value = state.miniMedStartSoundLabel.asString(),
                onClick = onStartSoundClick
            )
            HorizontalDivider(color = LocalContentColor.current.copy(alpha = 0.02f))

            ValueRow(
                label = stringResource(R.string.mini_meditation_delay),
                value = state.miniMeditationDelaySeconds.toInt().let {
                    if (it < 60) {
                        stringResource(R.string.mini_meditation_delay_value_seconds, it)
                    } else {
                        stringResource(R.string.mini_meditation_delay_value_minutes, it / 60)
                    }
                },
                onClick = onDelayClick
            )
            HorizontalDivider(color = LocalContentColor.current.copy(alpha = 0.02f))

            ValueRow(
                label = stringResource(R.string.mini_meditation_end_sound),
                value = state.miniMedEndSoundLabel.asString(),
                onClick = onEndSoundClick
            )
            HorizontalDivider(color = LocalContentColor.current.copy(alpha = 0.02f))
        } else {
            ValueRow(
                label = stringResource(R.string.sound),
                value = state.selectedBellSoundLabel.asString(),
                onClick = onSoundClick
            )
            HorizontalDivider(color = LocalContentColor.current.copy(alpha = 0.02f))
        }

        // Output and interval rows are shown in both modes.
        ValueRow(
            label = stringResource(R.string.setting_sound_output),
            value = state.selectedOutputChannelLabel.asString(),
            onClick = onOutputClick
        )
        HorizontalDivider(color = LocalContentColor.current.copy(alpha = 0.02f))

        ValueRow(
            label = stringResource(R.string.interval),
            value = state.intervalLabel.asString(),
            onClick = onIntervalClick
        )

        // The divider sits inside this check, so no divider trails the interval row when mute
        // rules are hidden.
        if (showMuteRules) {
            HorizontalDivider(color = LocalContentColor.current.copy(alpha = 0.02f))
            // This one flag picks the label, the enabled state and what a tap does.
            val hasActivePeriod = isActivePeriodSet(state)
            val muteRulesLabel = stringResource(
                if (hasActivePeriod) R.string.mute_rules_and_active_period else R.string.mute_rules
            )
            ExpandableRow(
                label = muteRulesLabel,
                expanded = muteRulesEnabledState.value,
                enabled = hasActivePeriod,
                onClick = {
                    if (hasActivePeriod) {
                        onMuteRulesClick()
                    } else {
                        muteRulesEnabledState.value = !muteRulesEnabledState.value
                    }
                }
            )
            // Inline mute options appear only without an active period; with one, a true flag left
            // over from earlier still shows nothing here.
            if (!hasActivePeriod && muteRulesEnabledState.value) {
                MuteOptions(
                    state = state,
                    muteRules = muteRules,
                    onMuteRuleAdd = onMuteRuleAdd,
                    onMuteRuleEdit = onMuteRuleEdit,
                    onMuteRuleDelete = onMuteRuleDelete,
                    onMuteRuleToggle = onMuteRuleToggle,
                    onActivePeriodClick = onActivePeriodClick,
                    onActivePeriodStart = onActivePeriodStart,
                    onActivePeriodEnd = onActivePeriodEnd,
                    onMuteDaysClick = onMuteDaysClick,
                    onMuteSettingChange = onMuteSettingChange,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // The InfoText callback only sets intervalWarningState to true; nothing in this function
        // sets it back to false.
        if (state.showSecondIntervalWarning) {
            InfoText(
                { intervalWarningState.value = true },
                stringResource(R.string.warning_interval_in_second)
            )
        }
    }
}
