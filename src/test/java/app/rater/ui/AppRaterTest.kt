/*
 * Drives the rating prompt's DialogHost with different first-use times and stored states, and
 * checks whether a dialog appears. Choice, last-asking time and counter are written straight into
 * the default-named shared preferences, the same store the test hands to AppRater.
 * showsPromptAfter compares Robolectric's count of shown dialogs before and after composing, so
 * each call judges only the dialog it caused.
 */
package app.rater.ui

import ad.helper.OnboardingPrefs
import android.app.Application
import android.content.Context
import app.compose
import app.texts
import kotlin.time.Duration.Companion.days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRaterTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * usedFor is how long ago the first use was, in milliseconds. The result is true only if a new
     * dialog was recorded and the latest dialog is showing.
     */
    private fun showsPromptAfter(usedFor: Long): Boolean {
        val before = ShadowDialog.getShownDialogs().size
        compose {
            DialogHost(AppRaterUiConfig("Bell", firstTimeUsing = System.currentTimeMillis() - usedFor, preferencesName = null))
        }
        return ShadowDialog.getShownDialogs().size > before && ShadowDialog.getLatestDialog().isShowing
    }

    @Test
    fun promptAppearsAfterItsDelayAndNotAgainAfterAChoice() {
        // Two days of use is under the delay and four days is over it. After a positive choice,
        // even 400 days brings no prompt.
        assertEquals(false, showsPromptAfter(2.days.inWholeMilliseconds))
        assertEquals(true, showsPromptAfter(4.days.inWholeMilliseconds))
        AppRater(OnboardingPrefs(prefs)).recordChoice(UserChoice.positive)
        assertEquals(false, showsPromptAfter(400.days.inWholeMilliseconds))
    }

    @Test
    fun laterWaitsTheRetryDelayTimesTheCounter() {
        // The last ask was two days ago. That is not long enough with counter 3, but with counter
        // 1 the same two days is enough, so the wait grows with the counter.
        prefs.edit().putString("_userChoice", "later").putLong("_lastAskingTime", System.currentTimeMillis() - 2.days.inWholeMilliseconds)
            .putInt("_askingCounter", 3).apply()
        assertEquals(false, showsPromptAfter(10.days.inWholeMilliseconds))
        prefs.edit().putInt("_askingCounter", 1).apply()
        assertEquals(true, showsPromptAfter(10.days.inWholeMilliseconds))
    }

    @Test
    fun debugScreenShowsTheStoredState() {
        prefs.edit().putString("_userChoice", "later").putLong("_lastAskingTime", System.currentTimeMillis())
            .putInt("_askingCounter", 3).apply()
        val texts = compose { RaterDebugScreen(onBack = {}) }.texts()
        // Only the presence of each text is checked, not which row shows it.
        assertTrue(texts.toString(), texts.containsAll(listOf("later", "WAITING_TO_RETRY", "3", "2", "1d")))
    }
}
