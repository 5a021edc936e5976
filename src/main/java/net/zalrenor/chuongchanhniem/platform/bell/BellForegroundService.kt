package net.zalrenor.chuongchanhniem.platform.bell

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.di.AppComponent
import app.di.ScopedComponent
import bell.BellRuntimeController
import bell.runBellAction
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.zalrenor.chuongchanhniem.R
import scheduling.ApplicationHolder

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
        // The service component hands on the application component's one runtime controller (binding 16).
        val component = (ServiceComponentManager(this).generatedComponent() as ScopedComponent).component
        runtimeController = component.binding16.get().controller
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
                    stopSelf(startId)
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

        /** The application component (app/di), for the receivers and the worker. */
        fun component(context: Context): AppComponent = EntryPoints.get(context.applicationContext, AppComponent::class.java)
    }
}
