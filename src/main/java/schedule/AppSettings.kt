/*
 * Holds the app's settings in one data class whose defaults describe a fresh install. A private
 * helper builds clock times on today's date for the default mute range. Every property is a val,
 * so changing a setting means building a new instance, for example through the generated copy
 * function.
 */
package schedule

import java.util.Calendar

/**
 * Defaults that call functions run again on each construction that omits them. So the mute range
 * and activePeriod are fresh for every instance, and the range's timestamps depend on the day the
 * object is built. The default range starts at 20:00 and ends at 08:00 on that same date, so
 * "from" is later than "to". The themeColor literal exceeds Int.MAX_VALUE, which makes it a Long,
 * and toInt keeps its 32 bits as a negative Int.
 */
data class AppSettings(
    val bellSoundId: Int = 0,
    val customSoundUri: String = "",
    val customSoundName: String = "",
    val playChannel: Int = 1,
    val volume: Int = 100,
    val isMiniMeditationEnabled: Boolean = false,
    val miniMeditationDelaySeconds: Long = 60, // Default 1 minute
    val miniMedStartSoundId: Int = 0,
    val miniMedStartCustomSoundUri: String = "",
    val miniMedStartCustomSoundName: String = "",
    val miniMedEndSoundId: Int = 0,
    val miniMedEndCustomSoundUri: String = "",
    val miniMedEndCustomSoundName: String = "",
    
    val intervalValue: Long = 15,
    val hourlyChimeIntervalValue: Long = 60,
    val randomIntervalMinValue: Long = 5,
    val randomIntervalMaxValue: Long = 90,
    val currentRandomIntervalValue: Long = 0,
    
    val firstBellTimeMillis: Long = 0,
    val showNextBellTime: Boolean = true,
    
    // App Features
    val useAsChime: Boolean = false,
    val useSecondInterval: Boolean = false,
    val instantChimeOnStart: Boolean = false,
    val shakeToPlayBell: Boolean = false,
    val isRunning: Boolean = false,

    val muteInSilentMode: Boolean = false,
    val muteInVibrateMode: Boolean = false,
    val muteInDndMode: Boolean = false,
    val muteInAirplaneMode: Boolean = false,
    val muteInCall: Boolean = false,
    val muteWhenRecording: Boolean = false,
    val muteInTimeRange: Boolean = true,
    val muteTimeRangeFromMillis: Long = todayAt(20),
    val muteTimeRangeToMillis: Long = todayAt(8),
    val activePeriod: WeeklyActivePeriod = WeeklyActivePeriod(),
    val musicInteractionMode: BellMusicMode = BellMusicMode.PLAY_TOGETHER,
    val forceMediaOnHeadset: Boolean = false,
    val activePeriodMigrationVersion: Int = 0,
    
    // Monetization flags
    val plusFeatureEnabled: Boolean = false,
    
    // Visual Settings
    val languageCode: String = "en",
    val themeColor: Int = 0xFF8D6E63.toInt(),
    val photoIndex: Int = 2,
    val nightMode: Int = 2,
    val timeFormat: Int = 12,
    
    // Battery Reminder
    val batteryReminderEnabled: Boolean = true,
    val isDeviceOptimizationWarningDismissed: Boolean = false,

    val isNotificationAware: Boolean = false,

    // Ads logic parameters
    val isAdEnabled: Boolean = true,
    val adFirstSeenMillis: Long = 0L,
)

/**
 * Starts from the current instant in the default time zone, then replaces only the time of day, so
 * the date stays today. For example, todayAt(20) returns today at 20:00:00.000 and todayAt(8)
 * returns today at 08:00:00.000. A default Calendar is lenient, so an hour of 24 rolls over to
 * midnight of the next day.
 */
private fun todayAt(hour: Int): Long =
    Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
