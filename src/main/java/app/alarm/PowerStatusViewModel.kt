package app.alarm

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdController
import app.ads.AdHost
import app.ads.FlowCollectorWrapper
import app.bell.flow.AdResult
import app.bell.flow.CombinedFlow
import app.bell.flow.LazyFactory
import app.bell.flow.SharingPolicy
import bell2.AppRepositoryOwner
import bell2.BellRefreshCoordinator
import premium.AdFreeManager
import schedule.AppSettings
import app.settings2.SettingsUiState
import text.StringUiText
import kotlinx.coroutines.launch
import java.util.Locale
import launcher.AdHelper

class PowerStatusViewModel(
    val context: Context,
    val preferences: AdHelper,
    appRepositoryOwner: AppRepositoryOwner,
    val events: BellRefreshCoordinator,
    adSystem: AdHost,
    val subscriptionManager: AdFreeManager
) : ViewModel() {
    val locale = LazyFactory.mutableStateFlow(Locale.getDefault())
    val isIgnoringBatteryOptimizations = LazyFactory.mutableStateFlow(false)
    val canScheduleExactAlarms = LazyFactory.mutableStateFlow(false)
    val areNotificationsEnabled = LazyFactory.mutableStateFlow(false)
    val isPremiumActive = LazyFactory.mutableStateFlow(false)

    val isTrialActive = LazyFactory.mutableStateFlow(false)
    val isLoading = LazyFactory.mutableStateFlow(false)
    val isError = LazyFactory.mutableStateFlow(false)
    val isRestoring = LazyFactory.mutableStateFlow(false)
    val isDismissed = LazyFactory.mutableStateFlow(false)

    /**
     * Seeded from a live check at construction; context is already assigned by then, being a
     * constructor property.
     */
    val alarmPermissions = LazyFactory.mutableStateFlow(checkAlarmPermissions())

    val uiState: AdResult

    /**
     * premiumResult must be built before uiState, because uiState combines it.
     */
    init {
        val premiumResult = LazyFactory.stateIn(
            AdResult(appRepositoryOwner.repository.subscriptionFlow),
            viewModelScope,
            SharingPolicy.whileSubscribed(2),
            AppSettings()
        )
        // This is an unchecked cast: an AdHost that is not an AdController throws
        // ClassCastException during construction.
        val adPrivacy = (adSystem as AdController).privacyState

        // The SettingsUiState below is only the initial value passed to stateIn, shown until the
        // combined flow emits.
        uiState = LazyFactory.stateIn(
            CombinedFlow(
                6,
                arrayOf(
                    premiumResult, locale, FlowCollectorWrapper(adPrivacy, 7),
                    isIgnoringBatteryOptimizations, canScheduleExactAlarms, areNotificationsEnabled,
                    isPremiumActive, isTrialActive, isLoading, isError, isRestoring, isDismissed,
                    alarmPermissions, subscriptionManager.bypassPremiumFlow
                ),
                this
            ),
            viewModelScope,
            SharingPolicy.whileSubscribed(2),
            SettingsUiState(
                false, 2, StringUiText(""), StringUiText(""), -7508381, 12, StringUiText(""),
                false, false, false, false, false, false, false, false,
                2, false, false, 100,
                false, false, false, false, false, false, false
            )
        )
    }

    /**
     * Before API 31, exact alarms need no permission, so canScheduleExact stays true; from 31 on,
     * a missing AlarmManager counts as not allowed.
     */
    fun checkAlarmPermissions(): AlarmPermissions {
        var canScheduleExact = true
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (Build.VERSION.SDK_INT >= 31) {
            canScheduleExact = alarmManager != null && alarmManager.canScheduleExactAlarms()
        }

        // Unlike AlarmManager, a missing PowerManager is not tolerated here, because this hard
        // cast throws.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return AlarmPermissions(
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName),
            canScheduleExactAlarms = canScheduleExact,
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }

    /**
     * onComplete runs only after applySettingsChange finishes, and never runs if viewModelScope is
     * cancelled first.
     */
    fun refreshSubscription(onComplete: (() -> Unit)?, action: (Any?) -> Unit) {
        viewModelScope.launch {
            events.applySettingsChange(action)
            onComplete?.invoke()
        }
    }
}
