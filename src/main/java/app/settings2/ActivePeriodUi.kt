package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.help.ui.TimePickerContent
import bell2.TimeRangeFormatter
import app.rater.ui.ActivePeriodActions
import java.text.DateFormatSymbols
import java.time.LocalTime
import java.util.Calendar
import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.runtime.key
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
            TextButton(onBack) { Text(stringResource(R.string.main_back), color = Color.White) }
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
                QuietHoursRows(settings, vm)
            }
            SectionHeader(stringResource(R.string.active_period_title), stringResource(R.string.active_period_hint))
            SectionCard { ActivePeriodEditor(settings, vm) }
        }
    }
}

/** The quiet hours' two ends; each opens the keypad time dialog and saves the time it gives. */
@Composable
private fun QuietHoursRows(settings: AppSettings, vm: DiagnosticsViewModel) {
    var editing by remember { mutableStateOf<Boolean?>(null) } // true: the start, false: the end
    val is24Hour = settings.timeFormat != 12
    listOf(true to settings.muteTimeRangeFromMillis, false to settings.muteTimeRangeToMillis).forEach { (isFrom, millis) ->
        val label = stringResource(if (isFrom) R.string.quiet_hours_from else R.string.quiet_hours_to, formatTime(localTime(millis)))
        Text(label, Modifier.fillMaxWidth().clickable { editing = isFrom }.padding(vertical = 8.dp).testTag(if (isFrom) "quiet_from" else "quiet_to"))
    }
    editing?.let { isFrom ->
        TimePickerContent(
            initialTime = localTime(if (isFrom) settings.muteTimeRangeFromMillis else settings.muteTimeRangeToMillis),
            is24Hour = is24Hour,
            onDismiss = { editing = null },
            onConfirm = { time ->
                editing = null
                val millis = todayAt(time)
                if (isFrom) vm.setQuietHoursFrom(millis) else vm.setQuietHoursTo(millis)
            },
            title = stringResource(R.string.mute_in_time_range),
            subtitle = stringResource(if (isFrom) R.string.quiet_hours_from else R.string.quiet_hours_to, ""),
            error = stringResource(R.string.ui_kit_time_picker_invalid),
            deleteDescription = stringResource(R.string.time_picker_delete),
            isValid = { true },
        ) {}
    }
}

/**
 * The weekly active period (Plus): for the chosen days (shortcuts: all days, weekdays, weekends,
 * clear), the time ranges in which the bell rings, with all day, add (a start then an end through
 * the keypad time dialog) and delete all; the list shown is the first chosen day's.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ActivePeriodEditor(settings: AppSettings, vm: DiagnosticsViewModel) {
    val selectedDays = remember { mutableStateListOf(Calendar.MONDAY) }
    val day = weekDays.firstOrNull { it in selectedDays }
    val periods = remember(day, settings.activePeriod) { mutableStateListOf(*settings.activePeriod.getDay(day ?: 0).toTypedArray()) }
    val editingIndex = remember { mutableStateOf<Int?>(null) }
    val showAddDialog = remember { mutableStateOf(false) }
    var start by remember { mutableStateOf<LocalTime?>(null) }
    val save = { change: (List<String>) -> List<String> ->
        vm.updateSettings { s -> s.copy(activePeriod = selectedDays.fold(s.activePeriod) { p, d -> p.withDay(d, change(p.getDay(d))) }) }
    }
    val isAdFree by vm.adFree.adFreeFlow.collectAsStateWithLifecycle()
    val names = DateFormatSymbols.getInstance().shortWeekdays
    // The day shortcuts, a divider, then the week's day chips (the first commit's ComposeScreenLambda case 8).
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        listOf(
            R.string.active_period_all_days to weekDays,
            R.string.active_period_weekdays to weekDays.take(5),
            R.string.active_period_weekends to weekDays.takeLast(2),
            R.string.clear to emptyList(),
        ).forEach { (label, days) ->
            TextButton({ selectedDays.clear(); selectedDays.addAll(days) }) { Text(stringResource(label)) }
        }
    }
    HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f))
    Spacer(Modifier.height(8.dp))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        weekDays.forEach { d ->
            FilterChip(d in selectedDays, { if (!selectedDays.remove(d)) selectedDays.add(d) }, { Text(names[d]) })
        }
    }
    periods.forEach { Text(it, Modifier.padding(vertical = 4.dp)) }
    ActivePeriodActions(
        onSetAllDay = { _, index -> index.value = null; save { listOf(ALL_DAY) } },
        // Plus as the bell engine has it (isPremiumActive): the entitlement and the switch.
        accessLevel = if (isAdFree && settings.plusFeatureEnabled) 1 else 0,
        onDeleteAll = { save { emptyList() } },
        periods = periods,
        editingIndex = editingIndex,
        showAddDialog = showAddDialog,
    )
    // Each field (start, then end) gets its own picker state, also where the end starts from a start
    // equal to the first field's initial time.
    if (showAddDialog.value) key(start == null) {
        TimePickerContent(
            initialTime = start ?: LocalTime.of(8, 0),
            is24Hour = true,
            onDismiss = { showAddDialog.value = false; start = null },
            onConfirm = { time ->
                val from = start
                if (from == null) {
                    start = time
                } else {
                    showAddDialog.value = false
                    start = null
                    save { it + TimeRangeFormatter.formatTimeRange(from.hour * 60 + from.minute, time.hour * 60 + time.minute) }
                }
            },
            title = stringResource(R.string.add_period),
            subtitle = stringResource(if (start == null) R.string.active_period_start else R.string.active_period_end),
            error = stringResource(R.string.active_period_invalid),
            deleteDescription = stringResource(R.string.time_picker_delete),
            isValid = { time -> start.let { it == null || time > it } },
        ) {}
    }
}

private const val ALL_DAY = "00:00-24:00"
private val weekDays = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)

private fun localTime(millis: Long): LocalTime =
    Calendar.getInstance().apply { timeInMillis = millis }.let { LocalTime.of(it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }

private fun formatTime(time: LocalTime) = String.format(Locale.US, "%02d:%02d", time.hour, time.minute)

/** Today at [time], as the settings keep the quiet hours' ends. */
private fun todayAt(time: LocalTime): Long = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, time.hour)
    set(Calendar.MINUTE, time.minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis
