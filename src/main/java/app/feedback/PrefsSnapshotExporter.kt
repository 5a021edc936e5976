/*
 * Builds the two parts of a diagnostics snapshot: an ordered map of the bell settings read from
 * the repository, and a key-sorted copy of a SharedPreferences store. It also holds the Gson
 * instance, which writes nulls, and the timestamp format. PrefsSnapshotWriter reads the context,
 * preference helper, serializer and formatter straight from these public properties to build and
 * name the JSON file.
 */
package app.feedback

import android.content.Context
import android.content.SharedPreferences
import app.settings.BellSettingsRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import prefs.PreferenceHelper
import java.text.SimpleDateFormat
import java.util.Locale

class PrefsSnapshotExporter(
    val context: Context,
    val preferenceHelper: PreferenceHelper,
    val appRepository: BellSettingsRepository
) {
    // JSON serializer for the snapshot payload
    val json: Gson = GsonBuilder().serializeNulls().create()

    /**
     * The pattern puts the year first and zero-pads every field, so snapshot file names sort
     * chronologically as plain strings. Locale.US keeps the digits ASCII whatever the device
     * locale is. The instance is shared and SimpleDateFormat holds mutable state, so it must not
     * format from two threads at once.
     */
    val timestampFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)

    /**
     * Reads the settings object once and copies each field under a fixed key. linkedMapOf keeps
     * insertion order, so the JSON lists the keys in exactly this order. The music interaction
     * mode is stored as its enum constant name, not as the enum itself.
     */
    fun appSettingsMap(): LinkedHashMap<String, Any?> {
        val settings = appRepository.settings
        return linkedMapOf(
            "bellSoundId" to settings.bellSoundId,
            "customSoundUri" to settings.customSoundUri,
            "customSoundName" to settings.customSoundName,
            "playChannel" to settings.playChannel,
            "volume" to settings.volume,
            "intervalValue" to settings.intervalValue,
            "randomIntervalMinValue" to settings.randomIntervalMinValue,
            "randomIntervalMaxValue" to settings.randomIntervalMaxValue,
            "currentRandomIntervalValue" to settings.currentRandomIntervalValue,
            "firstBellTimeMillis" to settings.firstBellTimeMillis,
            "showNextBellTime" to settings.showNextBellTime,
            "useAsChime" to settings.useAsChime,
            "useSecondInterval" to settings.useSecondInterval,
            "instantChimeOnStart" to settings.instantChimeOnStart,
            "shakeToPlayBell" to settings.shakeToPlayBell,
            "isRunning" to settings.isRunning,
            "muteInSilentMode" to settings.muteInSilentMode,
            "muteInVibrateMode" to settings.muteInVibrateMode,
            "muteInDndMode" to settings.muteInDndMode,
            "muteInAirplaneMode" to settings.muteInAirplaneMode,
            "muteInCall" to settings.muteInCall,
            "muteWhenRecording" to settings.muteWhenRecording,
            "muteInTimeRange" to settings.muteInTimeRange,
            "muteTimeRangeFromMillis" to settings.muteTimeRangeFromMillis,
            "muteTimeRangeToMillis" to settings.muteTimeRangeToMillis,
            "activePeriod" to settings.activePeriod,
            "musicInteractionMode" to settings.musicInteractionMode.name,
            "forceMediaOnHeadset" to settings.forceMediaOnHeadset,
            "activePeriodMigrationVersion" to settings.activePeriodMigrationVersion,
            "languageCode" to settings.languageCode,
            "themeColor" to settings.themeColor,
            "photoIndex" to settings.photoIndex,
            "nightMode" to settings.nightMode,
            "timeFormat" to settings.timeFormat,
            "batteryReminderEnabled" to settings.batteryReminderEnabled,
            "isDeviceOptimizationWarningDismissed" to settings.isDeviceOptimizationWarningDismissed,
            "isNotificationAware" to settings.isNotificationAware,
            "isAdEnabled" to settings.isAdEnabled,
            "adFirstSeenMillis" to settings.adFirstSeenMillis
        )
    }

    /**
     * Copies every stored entry with keys in natural string order. String-set values become lists
     * of their elements' toString values, with null elements kept as null; all other values pass
     * through unchanged. An empty store yields an empty map.
     */
    fun rawPreferencesMap(preferences: SharedPreferences): Map<String, Any?> {
        return preferences.all.toSortedMap().mapValues { (_, rawValue) ->
            when (rawValue) {
                is Set<*> -> rawValue.map { it?.toString() }
                else -> rawValue
            }
        }
    }
}
