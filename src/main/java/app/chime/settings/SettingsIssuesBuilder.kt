/*
 * Builds the next settings screen state from stored AppSettings and the current MainUiState.
 * Device and permission conditions in the state are checked against the user's switches and
 * gathered, in a fixed order, into a list of issues, each with a severity and an optional action.
 * Settings are then mapped onto UI fields such as the interval mode and label, the output channel,
 * the background photo and the sound labels. Fields that only the UI owns, like dialog states and
 * input text, are carried over from the incoming state. Last, ad eligibility is derived through
 * isLegacyUser, which reads the FirstInstallStore and, if needed, the package install time.
 */
package app.chime.settings

import preferences.FirstInstallStore
import android.content.pm.PackageManager
import android.os.Build
import app.bell3.IntervalMode
import app.bell3.IssueAction
import app.bell3.IssueSeverity
import app.bell3.MainIssueItem
import app.bell3.MainUiState
import app.bell3.SelectionOption
import app.power.getBatteryOptimizationTip
import device.DeviceUtils
import app.bell2.soundChoice
import net.zalrenor.chuongchanhniem.R
import schedule.AppSettings
import text.OptionLabel
import text.ResourceUiText

// Users first seen before this instant are treated as legacy users.
private const val LEGACY_CUTOFF_MILLIS = 1790899200000L

/**
 * From viewModel only legacyUserStore is read, and from pendingTime only the second value, which
 * isLegacyUser uses as a last-seen time. wasActive, wasPaused and the migration version feed the
 * two resume flags.
 */
internal fun buildSettingsIssues(
    viewModel: DiagnosticsViewModel,
    settings: AppSettings,
    state: MainUiState,
    wasActive: Boolean,
    wasPaused: Boolean,
    pendingTime: Pair<*, Long?>,
): MainUiState {
    val activePeriodMigrationVersion = settings.activePeriodMigrationVersion
    val useAsChime = settings.useAsChime
    val playChannel = settings.playChannel
    val bellSoundId = settings.bellSoundId
    val intervalValue = settings.intervalValue
    // The photo index picks from this list by position, so index 0 maps to bg1.
    val photos = listOf(R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5)
    val photoIndex = settings.photoIndex
    // Out-of-range indices fall back to the third photo.
    val photoRes = if (photoIndex >= 0 && photoIndex < photos.size) photos[photoIndex] else photos[2]
    // There are three fixed output channel choices with ids 0, 1 and 2; each id equals its list
    // position.
    val outputChannelOptions = listOf(
        SelectionOption(0, OptionLabel(0)),
        SelectionOption(1, OptionLabel(1)),
        SelectionOption(2, OptionLabel(2))
    )
    // The stored channel is passed to DeviceUtils.clampIndex with the last index, 2.
    val selectedOutputChannel = DeviceUtils.clampIndex(playChannel, outputChannelOptions.lastIndex)
    // Only the sign of the interval matters here: zero selects random mode, and any nonzero value,
    // negative ones included, selects fixed mode.
    val intervalSign = intervalValue.compareTo(0)
    // Issues are added in this order, so the only two Blocking kinds (exact alarm and battery
    // optimization) always come before the warnings.
    val issuesList = buildList {
        if (state.isExactAlarmDenied) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_exact_alarm),
                    IssueSeverity.Blocking,
                    IssueAction.OpenExactAlarmSettings
                )
            )
        }
        // Battery optimization counts as an issue only while the battery reminder setting is on.
        if (state.isBatteryOptimized && settings.batteryReminderEnabled) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_battery_optimization),
                    IssueSeverity.Blocking,
                    IssueAction.OpenBatterySettings
                )
            )
        }
        if (state.isNotificationDisabled) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_notification_disabled),
                    IssueSeverity.Warning,
                    IssueAction.OpenNotificationSettings
                )
            )
        }
        // This warning needs a non-null tip from getBatteryOptimizationTip and stays hidden once
        // the user has dismissed it.
        if (getBatteryOptimizationTip() != null && !settings.isDeviceOptimizationWarningDismissed) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.device_specific_battery_warning_summary),
                    IssueSeverity.Warning,
                    IssueAction.OpenDeviceSpecificBatterySettings
                )
            )
        }
        // A warning is raised for sound ids 11 through 13 when the device has no vibrator. It
        // carries a null action.
        if (!state.hasVibrator && bellSoundId in 11..13) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_vibration_unavailable),
                    IssueSeverity.Warning,
                    null
                )
            )
        }
        // This and the next five checks share one rule: a warning appears only when the device
        // mode is active and the matching mute switch is also on.
        if (state.isAirplaneModeOn && settings.muteInAirplaneMode) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_airplane_mode),
                    IssueSeverity.Warning,
                    IssueAction.FocusMuteInAirplaneMode
                )
            )
        }
        if (state.isSilentModeOn && settings.muteInSilentMode) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_silent_mode),
                    IssueSeverity.Warning,
                    IssueAction.FocusMuteInSilentMode
                )
            )
        }
        if (state.isVibrateModeOn && settings.muteInVibrateMode) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_vibrate_mode),
                    IssueSeverity.Warning,
                    IssueAction.FocusMuteInVibrateMode
                )
            )
        }
        if (state.isDndModeOn && settings.muteInDndMode) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_dnd_mode),
                    IssueSeverity.Warning,
                    IssueAction.FocusMuteInDndMode
                )
            )
        }
        if (state.isCallActive && settings.muteInCall) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_call_active),
                    IssueSeverity.Warning,
                    IssueAction.FocusMuteInCall
                )
            )
        }
        if (state.isRecordingActive && settings.muteWhenRecording) {
            add(
                MainIssueItem(
                    ResourceUiText(R.string.issue_message_recording_active),
                    IssueSeverity.Warning,
                    IssueAction.FocusMuteWhenRecording
                )
            )
        }
    }
    // Only exact alarm denial or battery optimization can make this true.
    val hasBlockingIssue = issuesList.any { it.severity == IssueSeverity.Blocking }
    // Fields copied from state keep their current values. For the resume flags, take wasActive
    // true and wasPaused true: with migration version 0 both flags are false, and with version 1
    // both are true. With wasPaused false, only the after-backup flag is set, whatever the
    // version. The second copy then adds isAdEligible, taken from isLegacyUser.
    return state.copy(
        isPlusFeatureEnabled = settings.plusFeatureEnabled,
        isRunning = settings.isRunning,
        timeFormat = settings.timeFormat,
        intervalMode = if (intervalSign == 0) IntervalMode.RANDOM else IntervalMode.FIXED,
        fixedIntervalValue = if (intervalSign == 0) state.fixedIntervalValue else intervalValue,
        randomIntervalMinValue = settings.randomIntervalMinValue,
        randomIntervalMaxValue = settings.randomIntervalMaxValue,
        hourlyChimeEnabled = settings.useAsChime,
        // Plus as the bell engine has it (isPremiumActive): the entitlement and the switch.
        hasFullHourlyChimeOptions = state.isSupporter && settings.plusFeatureEnabled,
        instantChimeOnStartEnabled = settings.instantChimeOnStart,
        muteInSilentMode = settings.muteInSilentMode,
        muteInVibrateMode = settings.muteInVibrateMode,
        muteInDndMode = settings.muteInDndMode,
        muteInAirplaneMode = settings.muteInAirplaneMode,
        muteInCall = settings.muteInCall,
        muteWhenRecording = settings.muteWhenRecording,
        muteInTimeRange = settings.muteInTimeRange,
        muteTimeRangeFromMillis = settings.muteTimeRangeFromMillis,
        muteTimeRangeToMillis = settings.muteTimeRangeToMillis,
        hasVibrator = state.hasVibrator,
        isBatteryOptimized = state.isBatteryOptimized,
        isNotificationDisabled = state.isNotificationDisabled,
        isExactAlarmDenied = state.isExactAlarmDenied,
        isAirplaneModeOn = state.isAirplaneModeOn,
        isDndModeOn = state.isDndModeOn,
        isSilentModeOn = state.isSilentModeOn,
        isVibrateModeOn = state.isVibrateModeOn,
        isCallActive = state.isCallActive,
        isRecordingActive = state.isRecordingActive,
        hasBlockingIssues = hasBlockingIssue,
        issueItems = issuesList,
        showBlockingIssuesDialog = state.showBlockingIssuesDialog,
        showNotificationPermissionDialog = state.showNotificationPermissionDialog,
        isNotificationAware = settings.isNotificationAware,
        isStartBellLoading = state.isStartBellLoading,
        pendingStartAfterAd = state.pendingStartAfterAd,
        selectedBellSoundId = settings.bellSoundId,
        selectedBellSoundLabel = soundChoice(settings.bellSoundId, settings.customSoundName),
        isMiniMeditationEnabled = settings.isMiniMeditationEnabled,
        miniMeditationDelaySeconds = settings.miniMeditationDelaySeconds,
        miniMedStartSoundId = settings.miniMedStartSoundId,
        miniMedStartSoundLabel = soundChoice(settings.miniMedStartSoundId, settings.miniMedStartCustomSoundName),
        miniMedEndSoundId = settings.miniMedEndSoundId,
        miniMedEndSoundLabel = soundChoice(settings.miniMedEndSoundId, settings.miniMedEndCustomSoundName),
        intervalLabel = when {
            // In random mode the short random label is used, whether or not chime mode is on.
            intervalSign == 0 -> ResourceUiText(R.string.interval_random_short)
            else -> {
                // Four labels are chosen from two switches. For example, useSecondInterval false
                // with useAsChime true gives interval_chime_label.
                val res = if (settings.useSecondInterval) {
                    if (useAsChime) R.string.interval_chime_second_label else R.string.interval_repeat_second_label
                } else {
                    if (useAsChime) R.string.interval_chime_label else R.string.interval_repeat_label
                }
                // In chime mode the label shows the hourly chime interval, not intervalValue.
                // Either value is converted to Int for the format argument.
                val arg = (if (useAsChime) settings.hourlyChimeIntervalValue else intervalValue).toInt()
                ResourceUiText(res, arg)
            }
        },
        showSecondIntervalWarning = settings.useSecondInterval,
        selectedOutputChannel = selectedOutputChannel,
        selectedOutputChannelLabel = (outputChannelOptions.find { it.id == selectedOutputChannel } ?: outputChannelOptions.first()).label,
        availableOutputChannels = outputChannelOptions,
        showOutputChannelDialog = state.showOutputChannelDialog,
        fixedIntervalDialogState = state.fixedIntervalDialogState,
        randomIntervalDialogState = state.randomIntervalDialogState,
        hourlyChimeDialogState = state.hourlyChimeDialogState,
        fixedIntervalInput = if (state.fixedIntervalInput.isBlank()) {
            // A blank input is seeded with "15" in random mode, or with the current fixed interval
            // otherwise. For example, an interval of 30 gives "30".
            if (intervalSign == 0) "15" else intervalValue.toString()
        } else {
            // Text the user has already typed is kept untouched.
            state.fixedIntervalInput
        },
        isPlaying = state.isPlaying,
        shakeToPlayBell = settings.shakeToPlayBell,
        photoRes = photoRes,
        showMiniMedDelayDialog = state.showMiniMedDelayDialog,
        shouldResumeChimeAfterBackup = wasActive && (!wasPaused || activePeriodMigrationVersion > 0),
        shouldResumePausedChime = wasActive && wasPaused && activePeriodMigrationVersion > 0
    ).copy(isAdEligible = isLegacyUser(viewModel.legacyUserStore, pendingTime.second))
}

// A user counts as legacy when flagged so, or when first install / first ad sighting lies before the cutoff.
private fun isLegacyUser(store: FirstInstallStore, lastSeenMillis: Long?): Boolean {
    // A cached answer, whether true or false, is returned at once and skips every check below.
    val cached = store.cachedLegacyUser.value
    if (cached != null) return cached
    val prefs = store.prefs
    // The stored legacy_user flag forces true regardless of any timestamps.
    if (prefs.getBoolean("legacy_user", false)) return true
    // A stored ad first-seen time of zero or less counts as unknown, so the package's first
    // install time is used in its place.
    var firstSeenMillis = prefs.getLong("ad_first_seen_millis", 0L)
    if (firstSeenMillis <= 0L) {
        val context = store.context
        // If the package lookup throws, firstSeenMillis becomes 0, which later counts as not
        // before the cutoff.
        firstSeenMillis = runCatching {
            // From API 33 the PackageInfoFlags overload is used; older releases take the int flags
            // overload.
            if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0)).firstInstallTime
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            }
        }.getOrDefault(0L)
    }
    // The result is true when either firstSeenMillis or lastSeenMillis lies in the range from 1 up
    // to, but not including, the cutoff. For example, firstSeenMillis 0 with lastSeenMillis null
    // gives false. Any lastSeenMillis from 1 up to just below the cutoff gives true, even if
    // firstSeenMillis is unknown.
    return !((1L > firstSeenMillis || firstSeenMillis >= LEGACY_CUTOFF_MILLIS) &&
        (lastSeenMillis == null || lastSeenMillis <= 0L || lastSeenMillis >= LEGACY_CUTOFF_MILLIS))
}
