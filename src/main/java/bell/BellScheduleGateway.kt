/*
 * Asks the bell foreground service to recompute its schedule. refreshSchedule checks the stored
 * running flag, builds a refresh intent tagged with its source and hands it to startBellService.
 * startBellService logs the launch request to telemetry before it starts the service.
 */
package bell

import android.content.Context
import android.content.Intent
import android.os.Build
import app.settings.BellSettingsRepository
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService

class BellScheduleGateway(
    val context: Context,
    val appRepository: BellSettingsRepository,
    val telemetryManager: BellTelemetry,
) {
    fun refreshSchedule(): Unit {
        // When the bell is not running, no intent is sent, so a refresh never restarts a stopped
        // bell.
        if (!appRepository.settings.isRunning) {
            return Unit
        }
        val intent = Intent(context, BellForegroundService::class.java).apply {
            action = "net.zalrenor.chuongchanhniem.action.BELL_REFRESH_SCHEDULE"
            putExtra("bell_service_extra_source", "gateway_refresh_schedule")
        }
        startBellService(context, intent)
        return Unit
    }

    fun startBellService(context: Context, intent: Intent) {
        val action = intent.action ?: ""
        // A missing action becomes an empty string and a missing source becomes "gateway_unknown",
        // so telemetry always gets non-null values; byUser defaults to false.
        val source = intent.getStringExtra("bell_service_extra_source") ?: "gateway_unknown"
        val byUser = intent.getBooleanExtra("bell_service_extra_by_user", false)
        telemetryManager.trackServiceLaunchRequest(action, source, byUser, null, null)
        // From API 26 on, the service is started through Context.startForegroundService.
        // Older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
}
