/*
 * Runs the schedule verification for a boot-receiver broadcast and reports the outcome to
 * telemetry. A failure also shows a notification to the user.
 */
package bell

import android.content.BroadcastReceiver
import app.logging.TelemetryLogger
import net.zalrenor.chuongchanhniem.platform.bell.BellBootReceiver

/**
 * Restores the running bell session after a broadcast and always finishes
 * the pending result, also when the restore fails.
 */
internal suspend fun restoreBellBoot(
    receiver: BellBootReceiver,
    source: String?,
    pendingResult: BroadcastReceiver.PendingResult
) {
    // Telemetry gets "unknown" for a null source, while the error log below interpolates the raw
    // value.
    val safeSource = source ?: "unknown"
    try {
        try {
            // The boolean from verifyAndRestoreSchedule becomes the outcome label: true gives
            // "restored_or_rescheduled" and false gives "already_scheduled".
            val restored = receiver.runtimeController.verifyAndRestoreSchedule(safeSource)
            receiver.telemetryManager.trackRuntimeRestore(
                source = safeSource,
                outcome = if (restored) {
                    "restored_or_rescheduled"
                } else {
                    "already_scheduled"
                }
            )
        } catch (exception: Exception) {
            TelemetryLogger.logErrorFlow(
                "BellBootReceiver",
                "Failed to restore running bell session after broadcast $source",
                exception
            )
            receiver.telemetryManager.trackRuntimeRestore(
                source = safeSource,
                outcome = "failed"
            )
            receiver.notificationController.showAutoStartFailureNotification()
        }
    } finally {
        // The outer finally still finishes the result if the catch block itself throws. Only
        // Exception is caught, so an Error skips telemetry but still reaches this line.
        pendingResult.finish()
    }
}
