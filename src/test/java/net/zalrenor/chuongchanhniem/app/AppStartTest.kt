package net.zalrenor.chuongchanhniem.app

import android.os.Looper
import app.texts
import java.time.Duration
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app as its users start it: the launcher activity under CCNApplication, through the splash's
 * ad gate to the main screen. README's start command runs it and prints the screen's text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InstallTimePermissions::class])
class AppStartTest {
    @Test
    fun launcherReachesMain() {
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        repeat(80) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val screen = activity.texts()
        println("Main screen: $screen")
        assertTrue(screen.toString(), activity.getString(R.string.bell_ready_hint) in screen)
    }
}
