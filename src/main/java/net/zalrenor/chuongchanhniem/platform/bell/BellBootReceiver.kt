/*
 * Fills its three fields from the application component and only then hands itself, the intent's
 * action and the pending result to restoreBellBoot on a Default-dispatcher coroutine, so the
 * fields are set before that work starts.
 */
package net.zalrenor.chuongchanhniem.platform.bell

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bell.BellNotificationController
import bell.BellRuntimeController
import bell.BellTelemetry
import bell.restoreBellBoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** After a reboot, restores the alarm of a session that was running (bell/BellBootRestoreCoroutine.kt). */
class BellBootReceiver : BroadcastReceiver() {
    /**
     * Set on every onReceive, before the coroutine launches.
     */
    lateinit var runtimeController: BellRuntimeController
    lateinit var telemetryManager: BellTelemetry
    lateinit var notificationController: BellNotificationController

    override fun onReceive(context: Context, intent: Intent) {
        val component = BellForegroundService.component(context)
        runtimeController = component.binding16.get().controller
        telemetryManager = component.binding12.get()
        // The notifier comes from the runtime controller rather than its own binding.
        notificationController = runtimeController.notifier
        // goAsync keeps the broadcast open after onReceive returns; the pending result is passed
        // on so the launched work can finish it.
        val pendingResult = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            restoreBellBoot(this@BellBootReceiver, intent.action, pendingResult)
        }
    }
}
