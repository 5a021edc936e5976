package app.chime.settings

import android.app.AlarmManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import launcher.AdHelper
import tracking.EventTracker
import app.billing.SubscriptionManager
import app.bell3.MainUiState
import app.data.AppRepository
import app.data.PreferencesStore
import app.legacy.LegacyUserStore
import schedule.AppSettings
import app.settings.BellPickerUseCase
import app.settings.BellScheduleUseCase
import app.settings.BellSettingsRepository
import app.settings.BellToggleUseCase
import app.settings.BellVolumeUseCase
import app.sound.SoundPlayer
import app.sound.isVoiceSound
import app.system.isAlarmStreamMuted
import app.system.isDoNotDisturbOn
import app.system.isNotificationStreamMuted
import app.ui.SnackbarController
import app.work.WorkScheduler

/**
 * Screen state for the diagnostics check: local dialog and device flags in _uiState, merged with
 * settings and subscription data.
 */
class DiagnosticsViewModel(
    private val context: Context,
    settingsRepository: BellSettingsRepository,
    appRepository: AppRepository,
    private val preferencesStore: PreferencesStore,
    private val workScheduler: WorkScheduler,
    private val bellToggleUseCase: BellToggleUseCase,
    private val bellPickerUseCase: BellPickerUseCase,
    private val bellVolumeUseCase: BellVolumeUseCase,
    private val bellSettingsRepository: BellSettingsRepository,
    private val bellScheduleUseCase: BellScheduleUseCase,
    private val reminderVolumeUseCase: BellVolumeUseCase,
    private val reminderSettingsRepository: BellSettingsRepository,
    private val reminderScheduleUseCase: BellScheduleUseCase,
    private val reminderToggleUseCase: BellToggleUseCase,
    private val snackbarController: SnackbarController,
    private val quietScheduleUseCase: BellScheduleUseCase,
    private val reminderPickerUseCase: BellPickerUseCase,
    private val adHelper: AdHelper,
    private val legacyUserStore: LegacyUserStore,
    private val soundPlayer: SoundPlayer,
    subscriptionManager: SubscriptionManager,
    private val analyticsTracker: EventTracker
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainUiState())

    /**
     * Until something collects this flow, value stays AppSettings(), so reads of
     * bellSettings.value can see defaults. Upstream stays active 5 seconds after the last
     * collector leaves.
     */
    private val bellSettings: StateFlow<AppSettings> = settingsRepository.store.settings.asStateFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    val uiState: StateFlow<MainUiState>

    init {
        // Premium is true when either the legacy flag or an active subscription is true.
        val hasPremium = combine(legacyUserStore.isLegacyUser, subscriptionManager.isSubscribed) { isLegacyUser, isSubscribed ->
            isLegacyUser || isSubscribed
        }
        // Merges the local screen state with settings and subscription data.
        uiState = combine(
            bellSettings,
            _uiState,
            subscriptionManager.activeSubscription,
            subscriptionManager.products,
            hasPremium
        ) { settings, state, activeSubscription, products, premium ->
            state.copy(
                settings = settings,
                activeSubscription = activeSubscription,
                products = products,
                hasPremium = premium
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MainUiState())
    }

    /**
     * Starting a check closes both prompts and runs the full check. Declining only shows the
     * skipped dialog.
     */
    fun setChecking(checking: Boolean) {
        if (checking) {
            _uiState.value = _uiState.value.copy(showStartCheckDialog = false, showCheckSkippedDialog = false)
            evaluateStatus(true)
            return
        }
        _uiState.value = _uiState.value.copy(showCheckSkippedDialog = true)
    }

    fun dismissBatteryWarning() {
        _uiState.value = _uiState.value.copy(showBatteryWarning = false)
    }

    fun dismissAlarmWarning() {
        _uiState.value = _uiState.value.copy(showAlarmWarning = false)
    }

    fun dismissSoundWarning() {
        _uiState.value = _uiState.value.copy(showSoundWarning = false)
    }

    fun dismissVibrationWarning() {
        _uiState.value = _uiState.value.copy(showVibrationWarning = false)
    }

    fun dismissNotificationWarning() {
        _uiState.value = _uiState.value.copy(showNotificationWarning = false)
    }

    /**
     * Every device flag below is overwritten on each call, starting from the state read here.
     */
    fun refreshSystemStatus() {
        val state = _uiState.value
        val sdkInt = Build.VERSION.SDK_INT

        // From API 31 the vibrator comes from VibratorManager. A missing service counts as no
        // vibrator.
        val hasVibrator = if (sdkInt >= 31) {
            val vibratorManager = context.getSystemService("vibrator_manager") as? VibratorManager
            val defaultVibrator: Vibrator? = vibratorManager?.defaultVibrator
            defaultVibrator != null && defaultVibrator.hasVibrator()
        } else {
            val vibrator = context.getSystemService("vibrator") as? Vibrator
            vibrator != null && vibrator.hasVibrator()
        }

        val powerManager = context.getSystemService("power") as PowerManager
        // True when the app is not exempt from battery optimizations.
        val isBatteryOptimized = !powerManager.isIgnoringBatteryOptimizations(context.packageName)

        val notificationsBlocked = !NotificationManagerCompat.from(context).areNotificationsEnabled()

        // The exact alarm permission only exists from API 31; older versions count as allowed.
        val exactAlarmsDenied = if (sdkInt >= 31) {
            val alarmManager = context.getSystemService("alarm") as? AlarmManager
            if (alarmManager != null) !alarmManager.canScheduleExactAlarms() else false
        } else {
            false
        }

        // An unset value defaults to 0, which reads as off.
        val isAirplaneModeOn = Settings.Global.getInt(context.contentResolver, "airplane_mode_on", 0) != 0

        val doNotDisturbOn = isDoNotDisturbOn(context)

        // Ringer mode 0 is silent and 1 is vibrate.
        val isRingerSilent = (context.getSystemService("audio") as AudioManager?)!!.ringerMode == 0

        val audioManager = context.getSystemService("audio") as AudioManager?

        _uiState.value = state.copy(
            hasVibrator = hasVibrator,
            isBatteryOptimized = isBatteryOptimized,
            notificationsBlocked = notificationsBlocked,
            exactAlarmsDenied = exactAlarmsDenied,
            isAirplaneModeOn = isAirplaneModeOn,
            isDoNotDisturbOn = doNotDisturbOn,
            isRingerSilent = isRingerSilent,
            isRingerVibrate = audioManager != null && audioManager.ringerMode == 1,
            isAlarmStreamMuted = isAlarmStreamMuted(context),
            isNotificationStreamMuted = isNotificationStreamMuted(context)
        )
    }

    /**
     * With checkPlatformLimits false, this only refreshes device flags. With true, the critical
     * issues dialog comes first, then the notification dialog, and a refresh happens only when
     * neither is shown.
     */
    fun evaluateStatus(checkPlatformLimits: Boolean) {
        if (!checkPlatformLimits) {
            viewModelScope.launch {
                refreshSystemStatus()
            }
            return
        }
        // Uses the merged state, which stays the MainUiState() default while uiState has no
        // collector.
        val state = uiState.value
        if (state.hasCriticalIssues) {
            _uiState.value = _uiState.value.copy(showCriticalIssuesDialog = true)
            return
        }
        if (state.isNotificationDisabled && !bellSettings.value.isNotificationAware) {
            _uiState.value = _uiState.value.copy(showNotificationDialog = true)
            return
        }
        viewModelScope.launch {
            refreshSystemStatus()
        }
    }

    /**
     * Only voice sounds are played. For other sounds any running playback is stopped and nothing
     * starts.
     */
    fun toggleSoundPlayback() {
        val soundId = bellSettings.value.bellSoundId
        val isVoice = isVoiceSound(soundId)
        if (!isVoice) {
            if (_uiState.value.isPlaying) {
                soundPlayer.release()
                _uiState.value = _uiState.value.copy(isPlaying = false)
            }
            return
        }
        if (_uiState.value.isPlaying) {
            soundPlayer.release()
            _uiState.value = _uiState.value.copy(isPlaying = false)
            return
        }
        // Set before play() so a second tap stops playback. onComplete resets the flag when it
        // ends.
        _uiState.value = _uiState.value.copy(isPlaying = true)
        soundPlayer.play(soundId, onComplete = {
            _uiState.value = _uiState.value.copy(isPlaying = false)
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops playback so it does not outlive this view model.
        soundPlayer.release()
    }
}
