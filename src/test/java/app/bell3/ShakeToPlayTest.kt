/*
 * Composes SettingsScreen with the main view model, registers a fake accelerometer, and sends a
 * strong reading to check that the bell plays on a shake only when shakeToPlayBell is on. A
 * MediaPlayer info provider records each data source a player is given, so "played" lists every
 * sound that started.
 */
package app.bell3

import app.DiApplication
import app.mainViewModel
import android.hardware.Sensor
import android.hardware.SensorManager
import app.compose
import app.idle
import app.settings.BellSettingsRepository
import app.settings.SettingsScreen
import net.zalrenor.chuongchanhniem.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.util.DataSource
import prefs.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class)
class ShakeToPlayTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = BellSettingsRepository(PreferenceHelper(context), context)

    @Test
    fun aShakeOnTheMainScreenPlaysTheBellOnlyWithShakeOn() {
        val played = mutableListOf<DataSource>()
        // Each data source handed to a shadowed MediaPlayer is recorded and given a 1000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
        // The accelerometer is registered with the shadow sensor manager so the screen's listener
        // has a sensor to subscribe to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also(sensors::addSensor)
        val shake = {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 9.8f)).build())
            idle()
        }
        repository.updateSettings { it.copy(bellSoundId = 5) }
        compose { SettingsScreen(null, {}, {}, {}, {}, {}, {}, {}, {}, mainViewModel(context, repository)) }
        shake()
        // With shakeToPlayBell still off, the same shake starts no sound.
        assertEquals(emptyList<DataSource>(), played)
        repository.updateSettings { it.copy(shakeToPlayBell = true) }
        // Lets the setting change reach the composition and its sensor handling before the next
        // shake.
        idle()
        shake()
        // Bell sound id 5 resolves to the raw bell2 resource inside the app package.
        assertEquals(listOf(DataSource.toDataSource("android.resource://net.zalrenor.chuongchanhniem/${R.raw.bell2}")), played)
    }
}
