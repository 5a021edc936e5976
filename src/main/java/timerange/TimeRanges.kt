/*
 * Turns "HH:mm" text into minutes of the day and normalises a list of time ranges: parseTimeRanges
 * splits each "start<separator>end" entry, parses both ends with parseMinuteOfDay, drops malformed
 * or reversed ranges, sorts by start, merges overlapping or touching ranges, and formats the
 * result back as zero-padded text with the same separator.
 */
package timerange

import app.bell.AlarmDefaultsSettingsConfig
import java.util.Locale

/** Minute of the day for "HH:mm"; "24:00" is the end of the day. Null when it is no time. */
fun parseMinuteOfDay(value: String): Int? {
    // A value with no colon or with several, such as "9" or "1:2:3", does not split into two parts
    // and is rejected.
    val parts = value.split(':')
    if (parts.size != 2) {
        return null
    }

    val hour = parts[0].toIntOrNull() ?: return null
    val minute = parts[1].toIntOrNull() ?: return null
    // This is checked before the range test below because hour 24 is otherwise out of range;
    // "24:30" still fails there.
    if (hour == 24 && minute == 0) {
        return 24 * 60
    }
    if (hour !in 0..23 || minute !in 0..59) {
        return null
    }
    return hour * 60 + minute
}

fun parseTimeRanges(values: List<String>): List<String> {
    // An empty entry anywhere short-circuits everything: the result is that one empty entry, and
    // no other entry is parsed.
    if ("" in values) {
        return listOf("")
    }

    return values
        .distinct()
        .mapNotNull { value ->
            val parts = value.split(AlarmDefaultsSettingsConfig.TIME_SEPARATOR)
            if (parts.size != 2) {
                return@mapNotNull null
            }

            val start = parseMinuteOfDay(parts[0]) ?: return@mapNotNull null
            val end = parseMinuteOfDay(parts[1])
                ?: return@mapNotNull null
            // A range that ends at or before its start is dropped, so an overnight entry such as
            // 22:00 to 06:00 yields nothing.
            Pair(start, end).takeIf { start < end }
        }
        .sortedWith(compareBy { it.first })
        .fold(mutableListOf<Pair<Int, Int>>()) { merged, candidate ->
            if (merged.isEmpty() || candidate.first > merged.last().second) {
                merged += candidate
            } else {
                merged[merged.lastIndex] = Pair(merged.last().first, maxOf(merged.last().second, candidate.second))
            }
            merged
        }
        .map { (start, end) ->
            val startHour = start / 60
            val startMinute = start % 60
            val endHour = end / 60
            val endMinute = end % 60
            // Locale.US keeps ASCII digits whatever the device locale; an end of 1440 formats as
            // "24:00".
            String.format(
                Locale.US,
                "%02d:%02d",
                startHour,
                startMinute,
            ) + AlarmDefaultsSettingsConfig.TIME_SEPARATOR +
                String.format(
                    Locale.US,
                    "%02d:%02d",
                    endHour,
                    endMinute,
                )
        }
}
