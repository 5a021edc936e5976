package app.bell

object AlarmDefaultsSettingsConfig {
    /** Between the two times of an "HH:mm-HH:mm" active range, as TimeRangeFormatter writes it. */
    const val TIME_SEPARATOR = "-"
}
