package net.zalrenor.chuongchanhniem.platform.bell

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.analytics.AnalyticsTracker
import app.bell.BellMuteScheduler
import app.settings.BellSettingsRepository
import app.sound.SoundPlayer
import bell.BellAlarmScheduler
import bell.BellNotificationController
import bell.BellPlaybackExecutor
import bell.BellRuntimeController
import bell.BellTelemetry
import bell.DeviceStateReader
import bell.runBellAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.zalrenor.chuongchanhniem.R
import premium.AdFreeManager
import prefs.PreferenceHelper
import scheduling.ApplicationHolder
import tracking.CompositeAnalyticsTracker
import visibility.AppVisibilityTracker

/**
 * Runs the bell session in the foreground: each intent's action goes to runBellAction, one at a
 * time. Once the session is no longer running, the service leaves the foreground and stops.
 */
class BellForegroundService : Service() {
    lateinit var runtimeController: BellRuntimeController
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val actions = Mutex()

    override fun onCreate() {
        super.onCreate()
        runtimeController = createRuntimeController(applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must enter the foreground promptly; it
        // keeps the bell notification that is shown, if any.
        val notifier = runtimeController.notifier
        val shown = notifier.notificationManager.activeNotifications.firstOrNull { it.id == NOTIFICATION_ID }?.notification
        startForeground(NOTIFICATION_ID, shown ?: notifier.buildNotification(getString(R.string.running)))
        val action = ApplicationHolder.fromIntentAction(intent?.action)
        scope.launch {
            actions.withLock {
                runBellAction(action, intent, this@BellForegroundService)
                if (!runtimeController.appRepository.settings.isRunning) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 63

        /** An intent for one of the service's actions. */
        fun intent(context: Context, action: ApplicationHolder): Intent =
            Intent(context, BellForegroundService::class.java).setAction(action.intentAction)

        // The engine's collaborators, wired as app/di wires them, from the application context.
        private fun createTracker() = CompositeAnalyticsTracker(listOf(AnalyticsTracker()))

        fun createTelemetry(context: Context) = BellTelemetry(createTracker(), AppVisibilityTracker())

        fun createNotificationController(context: Context) = BellNotificationController(
            context, context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager, BellSettingsRepository(PreferenceHelper(context), context),
        )

        fun createRuntimeController(context: Context): BellRuntimeController {
            val preferenceHelper = PreferenceHelper(context)
            val notifier = createNotificationController(context)
            return BellRuntimeController(
                notifier.appRepository, BellMuteScheduler, BellAlarmScheduler(context, createTelemetry(context)), notifier,
                BellMuteScheduler, DeviceStateReader(context), BellPlaybackExecutor(SoundPlayer(preferenceHelper, context)),
                createTracker(), adFreeManager,
            )
        }

        /** The entitlement the engine reads: the application component's AdFreeManager (app/di binding 8). */
        lateinit var adFreeManager: AdFreeManager
    }
}
