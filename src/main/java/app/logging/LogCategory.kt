package app.logging

/** The two log files: FLOW for events and errors, SCHEDULE for the numbered bell rows. */
enum class LogCategory(val filePrefix: String) {
    FLOW("flow"),
    SCHEDULE("schedule");

    /** Part of every file name of the category. */
    val tag: String get() = filePrefix
}

/** What a SCHEDULE row records. */
enum class LogEvent { START, STOP, SCHEDULE, RING, PLAY, MUTED, REFRESH, CANCEL, IGNORE, FALLBACK }

/** Why a SCHEDULE row was written. */
enum class LogReason {
    USER_START, USER_STOP, ALARM_FIRED, NOT_RUNNING, SETTINGS_REFRESH, BOOT_RESTORE,
    NEXT_FIXED_INTERVAL, NEXT_RANDOM_INTERVAL, SECOND_INTERVAL_MODE, EXACT_ALARM_GRANTED,
    EXACT_ALARM_DENIED, PLAY_SOUND, PLAY_SUPPRESSED, PLAY_VIBRATION,
}
