package app.chime.settings

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService
import scheduling.ApplicationHolder
import androidx.core.content.ContextCompat
import app.bell3.FixedIntervalDialogState
import app.bell3.HourlyChimeDialogState
import app.bell3.MainUiState
import app.bell3.RandomIntervalDialogState
import app.settings.BellSettingsRepository
import bell2.BellRefreshCoordinator
import app.sound.SoundPlayer
import prefs.PreferenceHelper
import sounds.isSoundBell
import preferences.FirstInstallStore
import premium.AdFreeManager
import schedule.AppSettings

/**
 * Screen state of the main screen: local dialog and device flags in _uiState, merged with the
 * stored settings and the issues they raise.
 */
class DiagnosticsViewModel(
    private val context: Context,
    private val settingsRepository: BellSettingsRepository,
    val legacyUserStore: FirstInstallStore,
    /** Saves the random interval and the quiet hours (UpdateEntry, ExpireAfter, WaitUntilTime) and reschedules. */
    val refreshCoordinator: BellRefreshCoordinator,
    /** The ad-free entitlement: with the Plus switch, it opens the Plus options (BellRuntimeController.isPremiumActive). */
    val adFree: AdFreeManager,
    private val soundPlayer: SoundPlayer = SoundPlayer(PreferenceHelper(context), context),
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainUiState())

    private val bellSettings: StateFlow<AppSettings> = settingsRepository.settingsFlow

    /** The stored settings, for the screens that edit them directly (the mute rules). */
    val settingsFlow: StateFlow<AppSettings> get() = bellSettings

    /** The stored settings with the local dialog and device flags, the entitlement, and the issues they raise. */
    val uiState: StateFlow<MainUiState> = combine(bellSettings, _uiState, adFree.adFreeFlow, adFree.ready) { settings, state, supporter, loaded ->
        buildSettingsIssues(this, settings, state.copy(isSupporter = supporter, hasLoadedSupportEntitlement = loaded), settings.isRunning, false, null to null)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MainUiState())

    /** Starts or stops the bell session: the service does the work and keeps settings.isRunning. */
    fun setRunning(run: Boolean) {
        val intent = Intent(context, BellForegroundService::class.java).setAction((if (run) ApplicationHolder.AdFormat else ApplicationHolder.LaunchResultForce).intentAction)
            .putExtra("bell_service_extra_by_user", true)
            .putExtra("bell_service_extra_source", "main_toggle")
        if (run) ContextCompat.startForegroundService(context, intent) else context.startService(intent)
    }

    /** The quiet hours' store: the same coordinator. */
    val contentSource: BellRefreshCoordinator get() = refreshCoordinator

    /** Saves the random interval's bounds (in either order) and the instant chime. */
    fun setRandomInterval(min: String, max: String, instantChime: Boolean) {
        viewModelScope.launch { UpdateEntry(this@DiagnosticsViewModel, min, max, instantChime)() }
    }

    /** Saves the quiet hours' start or end (a time of day in millis). */
    fun setQuietHoursFrom(millis: Long) {
        viewModelScope.launch { ExpireAfter(this@DiagnosticsViewModel, millis)() }
    }

    fun setQuietHoursTo(millis: Long) {
        viewModelScope.launch { WaitUntilTime(this@DiagnosticsViewModel, millis)() }
    }

    /** Plays the chosen bell once (shake to play); a vibration pattern vibrates. */
    fun playBell() {
        val settings = bellSettings.value
        if (isSoundBell(settings.bellSoundId)) soundPlayer.play(settings.bellSoundId, customUri = settings.customSoundUri) {}
        else soundPlayer.vibrate(settings.bellSoundId)
    }

    /**
     * Saves the interval dialog: 0 a fixed interval (minutes, or seconds with the second interval
     * on), 1 a random one between min and max (stored as interval 0), else the hourly chime. Text
     * that is no number keeps the stored value. A running bell is rescheduled.
     */
    fun saveInterval(mode: Int, fixed: FixedIntervalDialogState, random: RandomIntervalDialogState, hourly: HourlyChimeDialogState) {
        updateSettings { current ->
            when (mode) {
                0 -> current.copy(
                    intervalValue = (fixed.intervalText.trim().toLongOrNull() ?: current.intervalValue).coerceAtLeast(1L),
                    useAsChime = false,
                )
                1 -> current.copy(intervalValue = 0L, useAsChime = false)
                else -> hourlyChime(current, hourly.selectedValue)
            }.copy(instantChimeOnStart = fixed.instantChimeOnStartEnabled, isMiniMeditationEnabled = fixed.isMiniMeditationEnabled)
        }
        // The random bounds go through UpdateEntry, which saves them in order.
        val stored = bellSettings.value
        if (mode == 1) setRandomInterval(
            random.minText.trim().toLongOrNull()?.toString() ?: stored.randomIntervalMinValue.toString(),
            random.maxText.trim().toLongOrNull()?.toString() ?: stored.randomIntervalMaxValue.toString(),
            fixed.instantChimeOnStartEnabled,
        )
        _uiState.value = _uiState.value.copy(fixedIntervalDialogState = null, randomIntervalDialogState = null, hourlyChimeDialogState = null, fixedIntervalInput = "")
    }

    /**
     * The hourly chime [minutes] apart, the interval dialog's and main's switch's one rule: 60
     * without the full hourly options, and the hourly grid needs a fixed interval (interval 0 would
     * mean random).
     */
    private fun hourlyChime(current: AppSettings, minutes: Long) = current.copy(
        useAsChime = true,
        hourlyChimeIntervalValue = if (uiState.value.hasFullHourlyChimeOptions) minutes else 60L,
        intervalValue = current.intervalValue.takeIf { it > 0L } ?: 15L,
    )

    /** Main's hourly chime switch: on saves the hourly chime at the stored minutes, off the plain interval. */
    fun setHourlyChime(on: Boolean) = updateSettings { if (on) hourlyChime(it, it.hourlyChimeIntervalValue) else it.copy(useAsChime = false) }

    /**
     * Saves a change of the bell's options or mute rules and reschedules a running bell. A change of
     * the interval mode (fixed, random, hourly chime) clears the session's anchor, so the engine
     * takes a new one on the new mode's grid (the hourly chime's is on the hour).
     */
    fun updateSettings(update: (AppSettings) -> AppSettings) {
        settingsRepository.updateSettings { current ->
            val next = update(current)
            val modeChanged = next.useAsChime != current.useAsChime || (next.intervalValue == 0L) != (current.intervalValue == 0L)
            if (modeChanged) next.copy(firstBellTimeMillis = 0L) else next
        }
        if (bellSettings.value.isRunning) {
            context.startService(
                Intent(context, BellForegroundService::class.java).setAction(ApplicationHolder.AppUpdaterGa4Tracker.intentAction)
                    .putExtra("bell_service_extra_source", "main_settings_change")
            )
        }
    }

    /**
     * Starting a check runs the full check; stopping it (the screen paused) closes both prompts.
     */
    fun setChecking(checking: Boolean) {
        if (checking) {
            evaluateStatus(true)
            return
        }
        _uiState.value = _uiState.value.copy(showBlockingIssuesDialog = false, showNotificationPermissionDialog = false)
    }

    /** Closes the blocking-issues prompt until the next resume. */
    fun dismissBlockingIssues() {
        _uiState.value = _uiState.value.copy(showBlockingIssuesDialog = false)
    }

    /** Closes the notification prompt; the user has seen it, so it is not asked again. */
    fun dismissNotificationPermission() {
        _uiState.value = _uiState.value.copy(showNotificationPermissionDialog = false)
        settingsRepository.updateSettings { it.copy(isNotificationAware = true) }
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

        val notificationManager = context.getSystemService("notification") as android.app.NotificationManager
        val doNotDisturbOn = notificationManager.currentInterruptionFilter > android.app.NotificationManager.INTERRUPTION_FILTER_ALL

        // Ringer mode 0 is silent and 1 is vibrate.
        val isRingerSilent = (context.getSystemService("audio") as AudioManager?)!!.ringerMode == 0

        val audioManager = context.getSystemService("audio") as AudioManager?

        _uiState.value = state.copy(
            hasVibrator = hasVibrator,
            isBatteryOptimized = isBatteryOptimized,
            isNotificationDisabled = notificationsBlocked,
            isExactAlarmDenied = exactAlarmsDenied,
            isAirplaneModeOn = isAirplaneModeOn,
            isDndModeOn = doNotDisturbOn,
            isSilentModeOn = isRingerSilent,
            isVibrateModeOn = audioManager != null && audioManager.ringerMode == 1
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
        if (state.hasBlockingIssues) {
            _uiState.value = _uiState.value.copy(showBlockingIssuesDialog = true)
            return
        }
        if (state.isNotificationDisabled && !bellSettings.value.isNotificationAware) {
            _uiState.value = _uiState.value.copy(showNotificationPermissionDialog = true)
            return
        }
        viewModelScope.launch {
            refreshSystemStatus()
        }
    }
}
