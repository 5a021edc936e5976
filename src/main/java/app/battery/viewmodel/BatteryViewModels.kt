package app.battery.viewmodel

import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.ViewModel
import app.power.BatteryTip
import app.power.getBatteryOptimizationTip
import app.settings.BellSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The troubleshooting screen's state: whether battery optimisation still applies to the app. */
data class AppState(
    val isIgnoringBatteryOptimizations: Boolean = false,
    val showBatteryWarning: Boolean = true,
    val deviceTip: BatteryTip? = null,
)

/** The device warnings screen's state: the phone maker's advice, if there is one, and whether it was dismissed. */
data class BatteryUiState(val tip: BatteryTip? = null, val dismissed: Boolean = false)

/** State of the troubleshooting screen, read again on each refresh. */
class BatteryStateInfo(private val context: Context, private val repository: BellSettingsRepository) : ViewModel() {
    private val state = MutableStateFlow(AppState())
    val uiState: StateFlow<AppState> = state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        state.value = AppState(
            power.isIgnoringBatteryOptimizations(context.packageName),
            repository.settings.batteryReminderEnabled,
            getBatteryOptimizationTip(),
        )
    }

    /** Stops the battery optimisation reminder (the main screen's issue goes with it). */
    fun dismissBatteryWarning() {
        repository.updateSettings { it.copy(batteryReminderEnabled = false) }
        refresh()
    }
}

/** State of the device warnings screen. */
class BatteryState(private val repository: BellSettingsRepository) : ViewModel() {
    private val state = MutableStateFlow(read())
    val uiState: StateFlow<BatteryUiState> = state.asStateFlow()

    private fun read() = BatteryUiState(getBatteryOptimizationTip(), repository.settings.isDeviceOptimizationWarningDismissed)

    /** Hides the maker's warning on the main screen's issue list. */
    fun dismissWarning() {
        repository.updateSettings { it.copy(isDeviceOptimizationWarningDismissed = true) }
        state.value = read()
    }
}
