/*
 * Checks that BellSettingsRepository persists through PreferenceHelper in three ways. Settings
 * written by one repository load in a new one. A key written straight into the shared preferences
 * reaches an existing repository's settingsFlow. Unreadable stored values load as defaults. Each
 * repository is built fresh over the same Robolectric application, so only the stored preferences
 * carry state between repositories.
 */
package app.settings

import android.app.Application
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PreferenceHelper
import schedule.BellMusicMode
import schedule.WeeklyActivePeriod

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BellSettingsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private fun repository() = BellSettingsRepository(PreferenceHelper(context), context)

    @Test
    fun savedSettingsLoadInANewRepository() {
        // The two Monday ranges overlap (09:00-10:00 and 08:30-09:30). They come back as one
        // sorted range, 08:30-10:00.
        repository().updateSettings {
            it.copy(
                intervalValue = 30,
                volume = 40,
                languageCode = "vi",
                themeColor = 0xFF336699.toInt(),
                musicInteractionMode = BellMusicMode.SKIP_BELL_WHEN_MUSIC_PLAYING,
                activePeriod = WeeklyActivePeriod().withDay(Calendar.MONDAY, listOf("09:00-10:00", "08:30-09:30")),
            )
        }
        val loaded = repository().settings
        // intervalValue loads as a Long, hence 30L.
        assertEquals(30L, loaded.intervalValue)
        assertEquals(40, loaded.volume)
        assertEquals("vi", loaded.languageCode)
        assertEquals(0xFF336699.toInt(), loaded.themeColor)
        assertEquals(BellMusicMode.SKIP_BELL_WHEN_MUSIC_PLAYING, loaded.musicInteractionMode)
        assertEquals(listOf("08:30-10:00"), loaded.activePeriod.monday)
    }

    @Test
    fun keyWrittenElsewhereReachesTheSettingsFlow() {
        val repository = repository()
        // SharedPreferences holds its change listeners weakly. The gc before the outside write
        // checks that the repository's listener is still reachable and still fires.
        System.gc()
        // commit writes synchronously, so the flow is read right after it with no wait.
        PreferenceHelper(context).sharedPreferences.edit().putLong("RING_BELL_INTERVAL", 45L).commit()
        assertEquals(45L, repository.settingsFlow.value.intervalValue)
    }

    @Test
    fun unreadableStoredValuesFallBack() {
        PreferenceHelper(context).sharedPreferences.edit()
            .putString("supporter_weekly_active_period", "{not json")
            .putString("supporter_music_interaction_mode", "RENAMED")
            .commit()
        val loaded = repository().settings
        // Malformed JSON for the period falls back to the default WeeklyActivePeriod, and an
        // unknown enum name falls back to PLAY_TOGETHER.
        assertEquals(WeeklyActivePeriod(), loaded.activePeriod)
        assertEquals(BellMusicMode.PLAY_TOGETHER, loaded.musicInteractionMode)
    }
}
