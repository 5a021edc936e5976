/*
 * Formats minute-of-day values as an "HH:MM-HH:MM" range; the stored repository is not used by the
 * formatter.
 */
package bell2

import java.util.Locale

class TimeRangeFormatter(val appRepository: app.settings.BellSettingsRepository) {

    companion object {
        /**
         * 545 and 1080 give "09:05-18:00". Locale.US keeps ASCII digits whatever the device
         * locale.
         */
        fun formatTimeRange(startMinutes: Int, endMinutes: Int): String {
            return String.format(
                Locale.US,
                "%02d:%02d-%02d:%02d",
                startMinutes / 60,
                startMinutes % 60,
                endMinutes / 60,
                endMinutes % 60
            )
        }
    }

}
