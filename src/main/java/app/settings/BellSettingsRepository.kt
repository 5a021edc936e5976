/*
 * Keeps one AppSettings snapshot in memory and mirrors it to preference storage. The constructor
 * reads every field into the snapshot, publishes it through a state flow and registers a change
 * listener on the shared preferences; reload repeats the read. updateSettings derives a new
 * snapshot from the current one, writes all of its fields back with a synchronous commit, and only
 * then publishes it, so readers of settings and settingsFlow see values that are already stored.
 * Reads go through preferenceHelper.db while writes go through preferenceHelper.sharedPreferences,
 * and the key names in loadSettings and updateSettings are kept matched by hand.
 */
package app.settings

import android.content.Context
import codec.ActivePeriodCodec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import prefs.PreferenceHelper
import device.DeviceUtils
import schedule.AppSettings
import schedule.BellMusicMode
import schedule.WeeklyActivePeriod
import java.util.Calendar

/**
 * SSoT implementation for bell and application settings.
 */
class BellSettingsRepository(
    private val preferenceHelper: PreferenceHelper,
    private val context: Context
) {
    /**
     * The initial value is read during construction, so building the repository performs storage
     * reads. preferenceHelper and context are constructor parameters, so they are already set when
     * this initializer runs.
     */
    private val _settings: MutableStateFlow<AppSettings> = MutableStateFlow(loadSettings())
    /**
     * Returns whichever snapshot is current at each access, so two reads can differ if
     * updateSettings or reload ran in between.
     */
    val settings: AppSettings get() = _settings.value

    /** Every published snapshot, for callers that follow changes. */
    val settingsFlow: StateFlow<AppSettings> = _settings.asStateFlow()

    /** Held here because SharedPreferences keeps its listeners only weakly. */
    private val listener = SettingsChangeListener(this)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below listener. If it were moved above that declaration, the listener field would still
     * be null when it is registered.
     */
    init {
        preferenceHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /** Publishes the stored values again after a key was changed outside updateSettings. */
    fun reload() {
        // Replaces the whole snapshot with a fresh read. StateFlow emits only when the new object
        // is not equal, by equals, to the current one.
        _settings.value = loadSettings()
    }

    /**
     * Turns the stored weekly period JSON into a WeeklyActivePeriod. A blank string, a decode that
     * returns null and a decode that throws all end in an empty WeeklyActivePeriod(), so loading
     * never fails on this key.
     */
    private fun parseActivePeriod(activePeriodJson: String): WeeklyActivePeriod {
        if (!activePeriodJson.isBlank()) {
            try {
                // A new codec is built for each call. A non-null result returns straight out of
                // parseActivePeriod through the let block.
                ActivePeriodCodec().decode(activePeriodJson)?.let { return it }
            } catch (e: Throwable) {
                // Fall back to an empty active period when the persisted JSON is invalid.
            }
        }
        return WeeklyActivePeriod()
    }

    /**
     * Builds a snapshot with one read per field, each with its own default for a missing key.
     * Language and theme come from DeviceUtils using the context rather than from a key, and the
     * stored volume is passed through DeviceUtils.toVolumeLevel.
     */
    private fun loadSettings(): AppSettings {
        // The hourly chime interval falls back to the stored RING_BELL_INTERVAL and then to 15.
        // For example, with no HOURLY_CHIME_INTERVAL key and RING_BELL_INTERVAL at 30 it loads 30,
        // and with neither key it loads 15. The mute range defaults are epoch milliseconds for the
        // current date at 20:00:00.000 and 08:00:00.000 in the default time zone, so while those
        // keys are unset the loaded values change from day to day.
        return AppSettings(
            bellSoundId = preferenceHelper.db.getInt("BELL_SOUND", 0),
            customSoundUri = preferenceHelper.db.getString("custom_sound_uri", "") as String,
            customSoundName = preferenceHelper.db.getString("custom_sound_name", "") as String,
            isMiniMeditationEnabled = preferenceHelper.db.getBoolean("is_mini_meditation_enabled", false),
            miniMeditationDelaySeconds = preferenceHelper.db.getLong("mini_meditation_delay_seconds", 60L),
            miniMedStartSoundId = preferenceHelper.db.getInt("mini_med_start_sound_id", 0),
            miniMedStartCustomSoundUri = preferenceHelper.db.getString("mini_med_start_custom_sound_uri", "") as String,
            miniMedStartCustomSoundName = preferenceHelper.db.getString("mini_med_start_custom_sound_name", "") as String,
            miniMedEndSoundId = preferenceHelper.db.getInt("mini_med_end_sound_id", 0),
            miniMedEndCustomSoundUri = preferenceHelper.db.getString("mini_med_end_custom_sound_uri", "") as String,
            miniMedEndCustomSoundName = preferenceHelper.db.getString("mini_med_end_custom_sound_name", "") as String,
            playChannel = preferenceHelper.db.getInt("playChannel", 1),
            volume = DeviceUtils.toVolumeLevel(preferenceHelper.db.getInt("key_volume", 100)),
            intervalValue = preferenceHelper.db.getLong("RING_BELL_INTERVAL", 15L),
            hourlyChimeIntervalValue = preferenceHelper.db.getLong(
                "HOURLY_CHIME_INTERVAL",
                preferenceHelper.db.getLong("RING_BELL_INTERVAL", 15L)
            ),
            randomIntervalMinValue = preferenceHelper.db.getLong("RING_BELL_INTERVAL_RANDOM_MIN", 5L),
            randomIntervalMaxValue = preferenceHelper.db.getLong("RING_BELL_INTERVAL_RANDOM_MAX", 90L),
            currentRandomIntervalValue = preferenceHelper.db.getLong("RING_BELL_INTERVAL_RANDOM", 0L),
            firstBellTimeMillis = preferenceHelper.db.getLong("RING_BELL_FIRST_TIME", 0L),
            showNextBellTime = preferenceHelper.db.getBoolean("SHOW_NEXT_TIME_BELL", true),
            useAsChime = preferenceHelper.db.getBoolean("USE_AS_CHIME", false),
            useSecondInterval = preferenceHelper.db.getBoolean("USE_SECOND_INTERVAL", false),
            instantChimeOnStart = preferenceHelper.db.getBoolean("INSTANT_CHIME_ON_START", false),
            shakeToPlayBell = preferenceHelper.db.getBoolean("SHAKE_TO_PLAY_BELL", false),
            isRunning = preferenceHelper.db.getBoolean("IS_RUNNING", false),
            muteInSilentMode = preferenceHelper.db.getBoolean("RING_BELL_MUTE_SILENT", false),
            muteInVibrateMode = preferenceHelper.db.getBoolean("RING_BELL_MUTE_VIBRATE", false),
            muteInDndMode = preferenceHelper.db.getBoolean("RING_BELL_MUTE_DND", false),
            muteInAirplaneMode = preferenceHelper.db.getBoolean("RING_BELL_MUTE_AIRPLANE", false),
            muteInCall = preferenceHelper.db.getBoolean("RING_BELL_MUTE_IN_CALL", false),
            muteWhenRecording = preferenceHelper.db.getBoolean("RING_BELL_MUTE_RECORDING", false),
            muteInTimeRange = preferenceHelper.db.getBoolean("RING_BELL_MUTE_TIME_RANGE", true),
            muteTimeRangeFromMillis = preferenceHelper.db.getLong(
                "RING_BELL_MUTE_TIME_RANGE_FROM",
                Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
            ),
            muteTimeRangeToMillis = preferenceHelper.db.getLong(
                "RING_BELL_MUTE_TIME_RANGE_TO",
                Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
            ),
            activePeriod = parseActivePeriod(
                preferenceHelper.db.getString(
                    "supporter_weekly_active_period",
                    ""
                ) as String
            ),
            musicInteractionMode = kotlin.runCatching {
                // valueOf throws IllegalArgumentException for a stored name that matches no
                // BellMusicMode constant, and runCatching turns that into PLAY_TOGETHER. The elvis
                // operator covers a null returned by getString.
                BellMusicMode.valueOf(
                    preferenceHelper.db.getString(
                        "supporter_music_interaction_mode",
                        BellMusicMode.PLAY_TOGETHER.name
                    ) ?: BellMusicMode.PLAY_TOGETHER.name
                )
            }.getOrDefault(BellMusicMode.PLAY_TOGETHER),
            forceMediaOnHeadset = preferenceHelper.db.getBoolean(
                "supporter_force_media_on_headset",
                false
            ),
            activePeriodMigrationVersion = preferenceHelper.db.getInt(
                "supporter_active_period_migration_version",
                0
            ),
            plusFeatureEnabled = preferenceHelper.db.getBoolean(
                "supporter_plus_feature_enabled",
                false
            ),
            languageCode = DeviceUtils.getLanguage(context),
            themeColor = DeviceUtils.getThemeColor(context),
            photoIndex = preferenceHelper.db.getInt("currentPhoto", 2),
            nightMode = preferenceHelper.db.getInt("key_night_mode", 2),
            timeFormat = preferenceHelper.db.getInt("key_time_format", 12),
            batteryReminderEnabled = preferenceHelper.db.getBoolean("batteryRemind", true),
            isDeviceOptimizationWarningDismissed = preferenceHelper.db.getBoolean(
                "isDeviceOptimizationWarningDismissed",
                false
            ),
            isNotificationAware = preferenceHelper.db.getBoolean("IS_NOTIFICATION_AWARE", false),
            isAdEnabled = preferenceHelper.db.getBoolean("isAdEnabled_v2", true),
            adFirstSeenMillis = preferenceHelper.db.getLong("ad_first_seen_millis", 0L)
        )
    }

    /**
     * Applies update to the current snapshot and stores every field, not just the changed ones, so
     * the lambda must return a complete AppSettings. Fields it copies unchanged are rewritten with
     * their present values.
     */
    fun updateSettings(update: (AppSettings) -> AppSettings) {
        // The lambda sees the in-memory value, which reflects a key changed outside this class
        // only after reload has run.
        val next = update(_settings.value)
        preferenceHelper.sharedPreferences.edit().apply {
            putInt("BELL_SOUND", next.bellSoundId)
            putString("custom_sound_uri", next.customSoundUri)
            putString("custom_sound_name", next.customSoundName)
            putBoolean("is_mini_meditation_enabled", next.isMiniMeditationEnabled)
            putLong("mini_meditation_delay_seconds", next.miniMeditationDelaySeconds)
            putInt("mini_med_start_sound_id", next.miniMedStartSoundId)
            putString("mini_med_start_custom_sound_uri", next.miniMedStartCustomSoundUri)
            putString("mini_med_start_custom_sound_name", next.miniMedStartCustomSoundName)
            putInt("mini_med_end_sound_id", next.miniMedEndSoundId)
            putString("mini_med_end_custom_sound_uri", next.miniMedEndCustomSoundUri)
            putString("mini_med_end_custom_sound_name", next.miniMedEndCustomSoundName)
            putInt("playChannel", next.playChannel)
            // The in-memory volume is stored as is. On the next load it passes through
            // DeviceUtils.toVolumeLevel again.
            putInt("key_volume", next.volume)
            putLong("RING_BELL_INTERVAL", next.intervalValue)
            putLong("HOURLY_CHIME_INTERVAL", next.hourlyChimeIntervalValue)
            putLong("RING_BELL_INTERVAL_RANDOM_MIN", next.randomIntervalMinValue)
            putLong("RING_BELL_INTERVAL_RANDOM_MAX", next.randomIntervalMaxValue)
            putLong("RING_BELL_INTERVAL_RANDOM", next.currentRandomIntervalValue)
            putLong("RING_BELL_FIRST_TIME", next.firstBellTimeMillis)
            putBoolean("SHOW_NEXT_TIME_BELL", next.showNextBellTime)
            putBoolean("USE_AS_CHIME", next.useAsChime)
            putBoolean("USE_SECOND_INTERVAL", next.useSecondInterval)
            putBoolean("INSTANT_CHIME_ON_START", next.instantChimeOnStart)
            putBoolean("SHAKE_TO_PLAY_BELL", next.shakeToPlayBell)
            putBoolean("IS_RUNNING", next.isRunning)
            putBoolean("RING_BELL_MUTE_SILENT", next.muteInSilentMode)
            putBoolean("RING_BELL_MUTE_VIBRATE", next.muteInVibrateMode)
            putBoolean("RING_BELL_MUTE_DND", next.muteInDndMode)
            putBoolean("RING_BELL_MUTE_AIRPLANE", next.muteInAirplaneMode)
            putBoolean("RING_BELL_MUTE_IN_CALL", next.muteInCall)
            putBoolean("RING_BELL_MUTE_RECORDING", next.muteWhenRecording)
            putBoolean("RING_BELL_MUTE_TIME_RANGE", next.muteInTimeRange)
            putLong("RING_BELL_MUTE_TIME_RANGE_FROM", next.muteTimeRangeFromMillis)
            putLong("RING_BELL_MUTE_TIME_RANGE_TO", next.muteTimeRangeToMillis)
            // loadSettings decodes this string through parseActivePeriod, so encode and decode
            // must agree on the format for the period to survive a reload. A string that fails to
            // decode comes back as an empty period.
            putString(
                "supporter_weekly_active_period",
                ActivePeriodCodec().encode(next.activePeriod)
            )
            // Stored by enum constant name, which is what BellMusicMode.valueOf reads back.
            // Renaming a constant makes previously stored values fall back to PLAY_TOGETHER on
            // load.
            putString(
                "supporter_music_interaction_mode",
                next.musicInteractionMode.name
            )
            putBoolean(
                "supporter_force_media_on_headset",
                next.forceMediaOnHeadset
            )
            putInt(
                "supporter_active_period_migration_version",
                next.activePeriodMigrationVersion
            )
            putBoolean(
                "supporter_plus_feature_enabled",
                next.plusFeatureEnabled
            )
            // loadSettings does not read these two keys itself. It takes languageCode and
            // themeColor from DeviceUtils.getLanguage and DeviceUtils.getThemeColor instead.
            putString("language", next.languageCode)
            putInt("theme_color", next.themeColor)
            putInt("currentPhoto", next.photoIndex)
            putInt("key_night_mode", next.nightMode)
            putInt("key_time_format", next.timeFormat)
            putBoolean("batteryRemind", next.batteryReminderEnabled)
            putBoolean(
                "isDeviceOptimizationWarningDismissed",
                next.isDeviceOptimizationWarningDismissed
            )
            putBoolean("IS_NOTIFICATION_AWARE", next.isNotificationAware)
            putBoolean("isAdEnabled_v2", next.isAdEnabled)
            putLong("ad_first_seen_millis", next.adFirstSeenMillis)
            // commit writes synchronously on the calling thread and finishes before the next line
            // runs, so the stored values are in place by the time the new snapshot is published.
            commit()
        }
        // Publishing after the commit keeps storage and snapshot in step. Collectors of
        // settingsFlow are notified here unless next equals the previous value.
        _settings.value = next
    }
}
