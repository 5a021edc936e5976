/*
 * Runs BellForegroundService under Robolectric the way Android would, with real start intents and
 * alarm broadcasts, and then checks three results: the next alarm in the shadow AlarmManager, the
 * text of notification 63, and the sounds recorded in played. Settings are written through
 * BellSettingsRepository before start(), and the service reads them back from the same
 * preferences. fire() depends on start() having marked the session running; without that, the
 * alarm is ignored. Paths that go through RefreshBellUseCase, BellRefreshCoordinator or
 * DiagnosticsViewModel only start the service, so those tests then pass the queued intent to
 * send() themselves.
 */
package net.zalrenor.chuongchanhniem.platform.bell

import android.app.AlarmManager
import app.DiApplication
import app.chime.settings.DiagnosticsViewModel
import app.bell3.FixedIntervalDialogState
import app.bell3.HourlyChimeDialogState
import app.bell3.RandomIntervalDialogState
import preferences.FirstInstallStore
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.common.util.concurrent.Futures
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import org.robolectric.shadows.AudioDeviceInfoBuilder
import android.os.Looper
import app.settings.BellSettingsRepository
import bell2.BellRefreshCoordinator
import bell2.RefreshBellUseCase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import net.zalrenor.chuongchanhniem.R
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
import android.app.PendingIntent
import android.media.MediaRecorder
import android.provider.Settings
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.zalrenor.chuongchanhniem.platform.worker.BellAlarmVerificationWorker
import org.junit.Assert.assertNotNull
import schedule.BellMusicMode
import schedule.WeeklyActivePeriod
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The bell jobs as Android runs them: intents to BellForegroundService and its receivers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class)
class BellServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val component = (context as DiApplication).component
    /**
     * These are getters rather than stored values, so each access reads the shadow state as it is
     * at that moment.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))
    private val audio get() = context.getSystemService(AudioManager::class.java)!!
    /**
     * Each data source handed to a MediaPlayer, in play order; the provider set in setUp appends
     * to it.
     */
    private val played = mutableListOf<DataSource>()
    /**
     * A minute in milliseconds. Time windows in the assertions add up to 5 000 ms of slack for the
     * gap between reading the clock and arming the alarm.
     */
    private val minute = 60_000L

    @Before
    fun setUp() {
        // The app code needs a Firebase app to exist. The guard skips a second initializeApp,
        // which throws when the default app already exists.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("bell").build(),
        )
        // Each player reports a 1 000 ms clip, so playback needs no real audio file.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Quiet hours start off, so only tests that set a quiet range are affected by one.
        settings { it.copy(muteInTimeRange = false) }
    }

    /**
     * A fresh repository over the same preferences on each call, so reads see what the service
     * wrote.
     */
    private fun settings(update: (AppSettings) -> AppSettings) =
        BellSettingsRepository(PreferenceHelper(context), context).updateSettings(update)

    private fun current() = BellSettingsRepository(PreferenceHelper(context), context).settings

    /**
     * Creates the service with the intent, delivers onStartCommand with start id 1, then drains
     * the main looper so posted scheduling and notification work finish before any assertion.
     */
    private fun send(intent: Intent): BellForegroundService {
        val service = Robolectric.buildService(BellForegroundService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    private fun intent(action: ApplicationHolder) = BellForegroundService.intent(context, action)

    /**
     * The extra marks the start as made by the user; instantChimeOnStart is expected to act only
     * on such starts.
     */
    private fun start() = send(intent(ApplicationHolder.AdFormat).putExtra("bell_service_extra_by_user", true))

    /** An alarm broadcast as AlarmManager delivers it: the receiver starts the service with it. */
    private fun fire(action: ApplicationHolder = ApplicationHolder.InstallStatus): BellForegroundService {
        // The receiver answers the broadcast by starting the service, and nextStartedService pops
        // that start intent from the shadow queue.
        BellAlarmReceiver().onReceive(context, Intent(action.intentAction))
        return send(shadowOf(context).nextStartedService)
    }

    /**
     * The !! makes a test fail with an exception when no alarm is armed.
     */
    private fun nextBellAt() = alarms.peekNextScheduledAlarm()!!.triggerAtMs

    /**
     * The URI the bell player is expected to be given for a raw resource id.
     */
    private fun sound(id: Int) = DataSource.toDataSource("android.resource://net.zalrenor.chuongchanhniem/$id")

    /**
     * Plus needs both the setting and adFreeFlow set to true; the later tests depend on both.
     */
    private fun plus() {
        settings { it.copy(plusFeatureEnabled = true) }
        component.binding8.get().adFreeFlow.value = true
    }

    @Test
    fun startArmsTheAlarmAtTheIntervalAndShowsTheNextBellTime() {
        settings { it.copy(intervalValue = 20, timeFormat = 24) }
        val before = System.currentTimeMillis()
        start()
        val next = nextBellAt()
        // With a 20-minute interval, the alarm must fall between 20 minutes and 20 minutes plus 5
        // s after the clock was read.
        assertTrue(next - before in 20 * minute..20 * minute + 5_000)
        assertTrue(current().isRunning)
        val text = notifications.getNotification(63).extras.getString(Notification.EXTRA_TEXT)
        // A 24-hour timeFormat makes the expected text use HH:mm.
        assertEquals(context.getString(R.string.next_bell_at, SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(next))), text)
    }

    @Test
    fun anAlarmPlaysTheBellAndArmsTheNext() {
        // The test expects sound id 5 to play R.raw.bell2.
        settings { it.copy(intervalValue = 10, bellSoundId = 5) }
        start()
        val first = nextBellAt()
        fire()
        assertEquals(listOf(sound(R.raw.bell2)), played)
        // After the bell, the scheduled next bell is still at the first trigger time.
        assertEquals(first, nextBellAt())
        assertTrue(current().isRunning)
    }

    @Test
    fun stopCancelsTheAlarmsAndTheNotification() {
        // Mini meditation makes fire() arm an end-bell alarm too, so the stop must cancel both
        // alarms.
        settings { it.copy(isMiniMeditationEnabled = true) }
        start()
        fire()
        val service = send(intent(ApplicationHolder.LaunchResultForce))
        assertEquals(emptyList<Any>(), alarms.scheduledAlarms)
        assertNull(notifications.getNotification(63))
        assertFalse(current().isRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun randomIntervalStaysWithinMinAndMax() {
        // intervalValue 0 with a 5–7 range is expected to pick a random interval.
        settings { it.copy(intervalValue = 0, randomIntervalMinValue = 5, randomIntervalMaxValue = 7) }
        val before = System.currentTimeMillis()
        start()
        assertTrue(nextBellAt() - before in 5 * minute..7 * minute + 5_000)
        // The chosen random value is stored in minutes, inside the same range.
        assertTrue(current().currentRandomIntervalValue in 5L..7L)
    }

    @Test
    fun hourlyChimeLandsOnTheGrid() {
        // In chime mode intervalValue 40 is ignored, and the next bell falls on the 15-minute grid
        // of epoch time. For example, a start at 10:07 should arm 10:15.
        settings { it.copy(useAsChime = true, hourlyChimeIntervalValue = 15, intervalValue = 40) }
        val before = System.currentTimeMillis()
        start()
        val next = nextBellAt()
        assertEquals(0L, next % (15 * minute))
        // The grid point is strictly after now and at most one step ahead.
        assertTrue(next > before && next <= before + 15 * minute)
    }

    @Test
    fun secondIntervalCountsSeconds() {
        // useSecondInterval makes 30 count as seconds, so the bell is due 30 000–35 000 ms out
        // rather than 30 minutes.
        settings { it.copy(intervalValue = 30, useSecondInterval = true) }
        val before = System.currentTimeMillis()
        start()
        assertTrue(nextBellAt() - before in 30_000L..35_000L)
    }

    @Test
    fun instantChimeRingsRightAfterAUserStart() {
        settings { it.copy(intervalValue = 30, instantChimeOnStart = true) }
        val before = System.currentTimeMillis()
        start()
        // The instant chime arms within 0.5–5 s instead of waiting the 30-minute interval.
        assertTrue(nextBellAt() - before in 500L..5_000L)
    }

    @Test
    fun miniMeditationPlaysTheStartBellThenTheEndBellAfterTheDelay() {
        // A 90 s delay; the test expects start sound 6 to be R.raw.bell3 and end sound 7 to be
        // R.raw.bell4.
        settings { it.copy(isMiniMeditationEnabled = true, miniMeditationDelaySeconds = 90, miniMedStartSoundId = 6, miniMedEndSoundId = 7) }
        start()
        val before = System.currentTimeMillis()
        fire()
        // The end-bell alarm is found by matching its PendingIntent, and exactly one must exist.
        val end = alarms.scheduledAlarms.single { it.operation == endBellIntent() }
        assertTrue(end.triggerAtMs - before in 90_000L..95_000L)
        // Delivers the end-bell broadcast at once instead of waiting out the 90 s delay.
        fire(ApplicationHolder.ScreenParams)
        assertEquals(listOf(sound(R.raw.bell3), sound(R.raw.bell4)), played)
    }

    /**
     * FLAG_NO_CREATE returns the existing PendingIntent for request code 1989 and this action, or
     * null when none exists.
     */
    private fun endBellIntent() = PendingIntent.getBroadcast(
        context, 1989, Intent(context, BellAlarmReceiver::class.java).setAction(ApplicationHolder.ScreenParams.intentAction),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
    )

    @Test
    fun eachMuteReasonSilencesTheBellButKeepsTheSchedule() {
        // All six mute reasons are on at once; the loop below then turns each condition on by
        // itself.
        settings {
            it.copy(
                muteInSilentMode = true, muteInVibrateMode = true, muteInDndMode = true,
                muteInAirplaneMode = true, muteInCall = true, muteWhenRecording = true,
            )
        }
        start()
        val shadowAudio = shadowOf(audio)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Each pair turns one mute condition on, then back off.
        val states = listOf<Pair<() -> Any, () -> Any>>(
            { audio.ringerMode = AudioManager.RINGER_MODE_SILENT } to { audio.ringerMode = AudioManager.RINGER_MODE_NORMAL },
            { audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE } to { audio.ringerMode = AudioManager.RINGER_MODE_NORMAL },
            { manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY) } to
                { manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL) },
            { Settings.Global.putInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1) } to
                { Settings.Global.putInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) },
            { audio.mode = AudioManager.MODE_IN_CALL } to { audio.mode = AudioManager.MODE_NORMAL },
            {
                // An active microphone recording that the recording mute should detect.
                val recording = shadowAudio.createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "recorder")
                shadowAudio.setActiveRecordingConfigurations(listOf(recording), false)
            } to { shadowAudio.setActiveRecordingConfigurations(emptyList(), false) },
        )
        // Each condition is active during one alarm and cleared afterwards. No bell may play, yet
        // the next alarm must stay armed.
        for ((on, off) in states) {
            on()
            fire()
            off()
            assertEquals(emptyList<DataSource>(), played)
            assertNotNull(alarms.peekNextScheduledAlarm())
        }
        // With every condition cleared, one bell plays. This shows the earlier silence came from
        // the conditions, not from the settings.
        fire()
        assertEquals(1, played.size)
    }

    @Test
    fun quietHoursMoveTheNextBellToTheirEnd() {
        val now = System.currentTimeMillis()
        settings {
            // The quiet range began an hour ago and ends two hours from now.
            it.copy(muteInTimeRange = true, muteTimeRangeFromMillis = now - 60 * minute, muteTimeRangeToMillis = now + 120 * minute)
        }
        start()
        // The quiet end is cut to the whole minute; the next bell must come within 15 minutes
        // after it.
        val quietEnd = Calendar.getInstance().apply {
            timeInMillis = now + 120 * minute
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        assertTrue(nextBellAt() in quietEnd until quietEnd + 15 * minute)
    }

    @Test
    fun theWeeklyActivePeriodMovesTheNextBellToItsStart() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // Only tomorrow's weekday gets a window, 09:00–10:00, so the first bell has to wait until
        // it opens.
        settings { it.copy(activePeriod = WeeklyActivePeriod().withDay(tomorrow.get(Calendar.DAY_OF_WEEK), listOf("09:00-10:00"))) }
        // Active periods are expected to apply only with Plus.
        plus()
        start()
        val opens = tomorrow.apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        assertTrue(nextBellAt() in opens until opens + 15 * minute)
    }

    @Test
    fun musicModesNeedPlusThenSkipTheBellOrPauseTheMusic() {
        val allDay = listOf("")
        val everyDay = WeeklyActivePeriod(allDay, allDay, allDay, allDay, allDay, allDay, allDay)
        settings { it.copy(musicInteractionMode = BellMusicMode.SKIP_BELL_WHEN_MUSIC_PLAYING, activePeriod = everyDay) }
        start()
        // Music is reported as playing before each of the three alarms that follow.
        shadowOf(audio).setIsMusicActive(true)
        fire()
        // Without Plus, SKIP_BELL_WHEN_MUSIC_PLAYING has no effect and the bell plays.
        assertEquals(1, played.size)
        plus()
        fire()
        // With Plus the bell is skipped, but the next alarm is still armed.
        assertEquals(1, played.size)
        assertNotNull(alarms.peekNextScheduledAlarm())
        settings { it.copy(musicInteractionMode = BellMusicMode.PAUSE_MUSIC) }
        fire()
        assertEquals(2, played.size)
        // PAUSE_MUSIC plays the bell and takes transient audio focus, which asks the music player
        // to pause.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).lastAudioFocusRequest.durationHint)
    }

    /** A reboot drops the alarm and its PendingIntent. */
    private fun reboot() {
        // Both the AlarmManager entry and the PendingIntent are cancelled, so neither survives, as
        // after a reboot.
        val alarm = alarms.peekNextScheduledAlarm()!!.operation!!
        context.getSystemService(AlarmManager::class.java)!!.cancel(alarm)
        alarm.cancel()
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun bootRestoresTheAlarmOfARunningSession() {
        start()
        val armed = nextBellAt()
        reboot()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // The restore may finish off the main looper, so the test polls for up to 5 s in 20 ms
        // steps.
        val deadline = System.nanoTime() + 5_000_000_000L
        while (alarms.peekNextScheduledAlarm() == null && System.nanoTime() < deadline) Thread.sleep(20)
        // The restored alarm keeps the original trigger time rather than starting a new interval.
        assertEquals(armed, nextBellAt())
    }

    @Test
    fun theVerificationWorkerReArmsAMissingAlarmOnlyWhileRunning() {
        // The worker runs on direct executors. Its factory creates nothing, and its progress and
        // foreground updaters return finished futures, so doWork completes inside runBlocking.
        val worker = {
            val direct = Executor { it.run() }
            val params = WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
                Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                    override fun createWorker(c: Context, name: String, p: WorkerParameters) = null
                },
                { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) },
            )
            runBlocking { BellAlarmVerificationWorker(context, params).doWork() }
        }
        assertEquals(ListenableWorker.Result.success(), worker())
        // With no running session, the worker succeeds without arming anything.
        assertNull(alarms.peekNextScheduledAlarm())
        start()
        val armed = nextBellAt()
        reboot()
        assertEquals(ListenableWorker.Result.success(), worker())
        assertEquals(armed, nextBellAt())
    }

    @Test
    fun anAlarmAfterStopIsIgnoredAndTheServiceStops() {
        // No start() came first, so the session is not running.
        val service = fire()
        assertEquals(emptyList<DataSource>(), played)
        assertNull(alarms.peekNextScheduledAlarm())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    private fun repository() = BellSettingsRepository(PreferenceHelper(context), context)

    private fun gateway() = component.binding11.get()

    @Test
    fun aNewIntervalWhileRunningReschedulesThroughTheGateway() {
        start()
        // Asks for a 25-minute interval. The use case only starts the service, so the queued
        // intent is delivered on the next line.
        runBlocking { RefreshBellUseCase(repository(), gateway()).scheduleRefresh("25", false) }
        send(shadowOf(context).nextStartedService)
        // The new time counts from firstBellTimeMillis, not from now.
        assertEquals(current().firstBellTimeMillis + 25 * minute, nextBellAt())
    }

    @Test
    fun theHourlyChimeChosenWhileTheBellRunsRingsOnTheHour() {
        start()
        val viewModel = DiagnosticsViewModel(context, repository(), FirstInstallStore(context), BellRefreshCoordinator(repository(), gateway()), component.binding8.get())
        // The test expects this call, with HourlyChimeDialogState(60), to choose the 60-minute
        // chime.
        viewModel.saveInterval(2, FixedIntervalDialogState("", true, false, false), RandomIntervalDialogState("5", "7", false, false), HourlyChimeDialogState(60))
        // Several starts may be queued, so intents are taken until one has the
        // AppUpdaterGa4Tracker action. first throws if the queue empties before that.
        send(generateSequence { shadowOf(context).nextStartedService }.first { it.action == ApplicationHolder.AppUpdaterGa4Tracker.intentAction })
        assertEquals(0L, nextBellAt() % (60 * minute))
    }

    @Test
    fun quietHoursSetOnTheMainScreenAreSavedAndReschedule() {
        start()
        val viewModel = DiagnosticsViewModel(context, repository(), FirstInstallStore(context), BellRefreshCoordinator(repository(), gateway()), component.binding8.get())
        viewModel.setQuietHoursFrom(1_000L)
        viewModel.setQuietHoursTo(2_000L)
        // The save is posted to the main looper, so it lands only after idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1_000L to 2_000L, current().run { muteTimeRangeFromMillis to muteTimeRangeToMillis })
        assertEquals(ApplicationHolder.AppUpdaterGa4Tracker.intentAction, shadowOf(context).nextStartedService.action)
    }

    @Test
    fun hidingTheNextBellTimeRelabelsTheRunningNotification() {
        start()
        // Turning showNextBellTime off should change the running notification's text to
        // R.string.running.
        runBlocking { BellRefreshCoordinator(repository(), gateway()).applySettingsChange { it.copy(showNextBellTime = false) } }
        send(shadowOf(context).nextStartedService)
        val text = notifications.getNotification(63).extras.getString(Notification.EXTRA_TEXT)
        assertEquals(context.getString(R.string.running), text)
    }

    @Test
    fun losingPlusMovesTheNextBellFromTheActivePeriodBackToTheInterval() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        settings { it.copy(activePeriod = WeeklyActivePeriod().withDay(tomorrow.get(Calendar.DAY_OF_WEEK), listOf("09:00-10:00"))) }
        plus()
        start()
        // With Plus, the first bell waits for tomorrow's window, more than 15 minutes after
        // firstBellTimeMillis.
        assertTrue(nextBellAt() - current().firstBellTimeMillis > 15 * minute)
        component.binding8.get().adFreeFlow.value = false
        // Once adFreeFlow is false, this action is expected to reschedule at firstBellTimeMillis
        // plus the 15-minute interval.
        send(intent(ApplicationHolder.EcpmFloorProfile))
        assertEquals(current().firstBellTimeMillis + 15 * minute, nextBellAt())
    }

    @Test
    fun theBellPlaysAtTheSetVolume() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        settings { it.copy(volume = 40) }
        start()
        fire()
        // A volume of 40 reaches the player as 40 / 100 = 0.4.
        assertEquals(0.4f, players.single().leftVolume, 0.001f)
    }

    @Test
    fun theBellPlaysOnItsChannelAndAHeadsetForcesMediaOnlyWithPlus() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val allDay = listOf("")
        // Three bells follow. Without a headset channel 0 plays as USAGE_ALARM, a wired headset
        // without Plus still gets USAGE_ALARM, and with Plus the headset forces USAGE_MEDIA.
        settings { it.copy(playChannel = 0, forceMediaOnHeadset = true, activePeriod = WeeklyActivePeriod(allDay, allDay, allDay, allDay, allDay, allDay, allDay)) }
        start()
        fire()
        shadowOf(audio).setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()))
        fire()
        plus()
        fire()
        val usage = AudioAttributes.USAGE_ALARM
        assertEquals(listOf(usage, usage, AudioAttributes.USAGE_MEDIA), players.map { it.audioAttributes.usage })
    }

    @Test
    fun aNewRandomWindowIsSavedInOrderAndReschedulesARunningBell() {
        settings { it.copy(intervalValue = 0) }
        start()
        // The bounds are given reversed ("9", "7"). They must be saved in order as 7 and 9, and
        // the next bell must land 7–9 minutes out.
        runBlocking { BellRefreshCoordinator(repository(), gateway()).updateRefreshWindow("9", "7", true) }
        val before = System.currentTimeMillis()
        send(shadowOf(context).nextStartedService)
        assertEquals(Triple(7L, 9L, true), current().run { Triple(randomIntervalMinValue, randomIntervalMaxValue, instantChimeOnStart) })
        assertTrue(nextBellAt() - before in 7 * minute..9 * minute + 5_000)
    }
}
