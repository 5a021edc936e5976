/*
 * Holds the main screen's state as one immutable data class in which every property has a default,
 * so a bare constructor call yields the initial screen. The fields cover settings for chime
 * intervals and muting, and readings of device conditions such as airplane, do-not-disturb, silent
 * and vibrate modes or an active call. They also hold flags that show or hide dialogs, and labels
 * resolved as UiText.
 */
package app.bell3

import androidx.annotation.DrawableRes
import java.util.Calendar
import net.zalrenor.chuongchanhniem.R
import text.StringUiText
import text.UiText

/**
 * The two mute time range defaults come from Calendar.getInstance() whenever a default is
 * evaluated. That gives today's date in the default time zone at 20:00 and at 08:00, with seconds
 * and milliseconds cleared. So the "to" millis is smaller than the "from" millis, by twelve hours
 * unless a clock shift falls between them. Kotlin's copy passes the current values as its
 * defaults, so copying keeps the stored millis; only constructing without those arguments
 * recomputes them. The interval values are plain Longs: the fixed interval defaults to 15, and the
 * random range to 5 through 90.
 */
data class MainUiState(
    val hasLoadedSupportEntitlement: Boolean = false,
    val isSupporter: Boolean = false,
    val isPlusFeatureEnabled: Boolean = false,
    val isRunning: Boolean = false,
    val timeFormat: Int = 12,
    val intervalMode: IntervalMode = IntervalMode.FIXED,
    val fixedIntervalValue: Long = 15,
    val randomIntervalMinValue: Long = 5,
    val randomIntervalMaxValue: Long = 90,
    val hourlyChimeEnabled: Boolean = false,
    val hasFullHourlyChimeOptions: Boolean = false,
    val instantChimeOnStartEnabled: Boolean = false,
    val muteInSilentMode: Boolean = false,
    val muteInVibrateMode: Boolean = false,
    val muteInDndMode: Boolean = false,
    val muteInAirplaneMode: Boolean = false,
    val muteInCall: Boolean = false,
    val muteWhenRecording: Boolean = false,
    val muteInTimeRange: Boolean = true,
    val muteTimeRangeFromMillis: Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 20)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis,
    val muteTimeRangeToMillis: Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 8)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis,
    val hasVibrator: Boolean = true,
    val isBatteryOptimized: Boolean = false,
    val isNotificationDisabled: Boolean = false,
    val isExactAlarmDenied: Boolean = false,
    val isAirplaneModeOn: Boolean = false,
    val isDndModeOn: Boolean = false,
    val isSilentModeOn: Boolean = false,
    val isVibrateModeOn: Boolean = false,
    val isCallActive: Boolean = false,
    val isRecordingActive: Boolean = false,
    val hasBlockingIssues: Boolean = false,
    val issueItems: List<MainIssueItem> = emptyList(),
    val showBlockingIssuesDialog: Boolean = false,
    val showNotificationPermissionDialog: Boolean = false,
    val isNotificationAware: Boolean = false,
    val isStartBellLoading: Boolean = false,
    val pendingStartAfterAd: Boolean = false,
    val selectedBellSoundId: Int = 0,
    val selectedBellSoundLabel: UiText = StringUiText(""),
    val isMiniMeditationEnabled: Boolean = false,
    val miniMeditationDelaySeconds: Long = 60,
    val miniMedStartSoundId: Int = 0,
    val miniMedStartSoundLabel: UiText = StringUiText(""),
    val miniMedEndSoundId: Int = 0,
    val miniMedEndSoundLabel: UiText = StringUiText(""),
    val intervalLabel: UiText = StringUiText(""),
    val showSecondIntervalWarning: Boolean = false,
    val selectedOutputChannel: Int = 1,
    val selectedOutputChannelLabel: UiText = StringUiText(""),
    val availableOutputChannels: List<SelectionOption> = emptyList(),
    val showOutputChannelDialog: Boolean = false,
    val fixedIntervalDialogState: FixedIntervalDialogState? = null,
    val randomIntervalDialogState: RandomIntervalDialogState? = null,
    val hourlyChimeDialogState: HourlyChimeDialogState? = null,
    val fixedIntervalInput: String = "",
    val isPlaying: Boolean = false,
    val shakeToPlayBell: Boolean = false,
    @DrawableRes val photoRes: Int = R.drawable.bg1,
    val showMiniMedDelayDialog: Boolean = false,
    val shouldResumeChimeAfterBackup: Boolean = false,
    val shouldResumePausedChime: Boolean = false,
    val isAdEligible: Boolean = false,
)
