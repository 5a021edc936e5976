package net.zalrenor.chuongchanhniem.platform.bell

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import app.settings.BellSettingsRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import net.zalrenor.chuongchanhniem.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import prefs.PreferenceHelper
import schedule.AppSettings
import scheduling.ApplicationHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The bell jobs as Android runs them: intents to BellForegroundService and its receivers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BellServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))
    private val audio get() = context.getSystemService(AudioManager::class.java)
    private val played = mutableListOf<DataSource>()
    private val minute = 60_000L

    @Before
    fun setUp() {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("bell").build(),
        )
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        settings { it.copy(muteInTimeRange = false) }
    }

    @After
    fun tearDown() {
        BellForegroundService.adFreeManager.adFreeFlow.value = false
    }

    private fun settings(update: (AppSettings) -> AppSettings) =
        BellSettingsRepository(PreferenceHelper(context), context).updateSettings(update)

    private fun current() = BellSettingsRepository(PreferenceHelper(context), context).settings

    private fun send(intent: Intent): BellForegroundService {
        val service = Robolectric.buildService(BellForegroundService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    private fun start() = send(BellForegroundService.intent(context, ApplicationHolder.AdFormat).putExtra("bell_service_extra_by_user", true))

    /** An alarm broadcast as AlarmManager delivers it: the receiver starts the service with it. */
    private fun fire(action: ApplicationHolder = ApplicationHolder.InstallStatus) {
        BellAlarmReceiver().onReceive(context, Intent(action.intentAction))
        send(shadowOf(context).nextStartedService)
    }

    private fun nextBellAt() = alarms.nextScheduledAlarm!!.triggerAtMs

    private fun sound(id: Int) = DataSource.toDataSource("android.resource://net.zalrenor.chuongchanhniem/$id")

    private fun plus() {
        BellForegroundService.adFreeManager.adFreeFlow.value = true
        settings { it.copy(plusFeatureEnabled = true) }
    }

    @Test
    fun startArmsTheAlarmAtTheIntervalAndShowsTheNextBellTime() {
        settings { it.copy(intervalValue = 20, timeFormat = 24) }
        val before = System.currentTimeMillis()
        start()
        val next = nextBellAt()
        assertTrue(next - before in 20 * minute..20 * minute + 5_000)
        assertTrue(current().isRunning)
        val text = notifications.getNotification(63).extras.getString(Notification.EXTRA_TEXT)
        assertEquals(context.getString(R.string.next_bell_at, SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(next))), text)
    }

    @Test
    fun anAlarmPlaysTheBellAndArmsTheNext() {
        settings { it.copy(intervalValue = 10, bellSoundId = 5) }
        start()
        val first = nextBellAt()
        fire()
        assertEquals(listOf(sound(R.raw.bell2)), played)
        assertEquals(first, nextBellAt())
        assertTrue(current().isRunning)
    }

    @Test
    fun stopCancelsTheAlarmAndTheNotification() {
        start()
        val service = send(BellForegroundService.intent(context, ApplicationHolder.LaunchResultForce))
        assertNull(alarms.nextScheduledAlarm)
        assertNull(notifications.getNotification(63))
        assertFalse(current().isRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun randomIntervalStaysWithinMinAndMax() {
        settings { it.copy(intervalValue = 0, randomIntervalMinValue = 5, randomIntervalMaxValue = 7) }
        val before = System.currentTimeMillis()
        start()
        assertTrue(nextBellAt() - before in 5 * minute..7 * minute + 5_000)
        assertTrue(current().currentRandomIntervalValue in 5L..7L)
    }

    @Test
    fun hourlyChimeLandsOnTheGrid() {
        settings { it.copy(useAsChime = true, hourlyChimeIntervalValue = 15, intervalValue = 40) }
        val before = System.currentTimeMillis()
        start()
        val next = nextBellAt()
        assertEquals(0L, next % (15 * minute))
        assertTrue(next > before && next <= before + 15 * minute)
    }
}
