package app.bell3

enum class IntervalMode { FIXED, RANDOM }

/** Blocking issues stop the bell from ringing on time; warnings only explain a silenced bell. */
enum class IssueSeverity { Blocking, Warning }

/** What tapping an issue opens: a system settings page, or the mute rule that silences the bell. */
enum class IssueAction {
    OpenExactAlarmSettings,
    OpenBatterySettings,
    OpenNotificationSettings,
    OpenDeviceSpecificBatterySettings,
    FocusMuteInAirplaneMode,
    FocusMuteInSilentMode,
    FocusMuteInVibrateMode,
    FocusMuteInDndMode,
    FocusMuteInCall,
    FocusMuteWhenRecording,
}
