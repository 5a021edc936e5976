package net.zalrenor.chuongchanhniem.platform.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService

/** Every 6 hours (CCNApplication), re-arms the bell alarm of a running session if it is missing. */
class BellAlarmVerificationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        BellForegroundService.component(applicationContext).binding16.get().controller.verifyAndRestoreSchedule("alarm_verification_worker")
        return Result.success()
    }
}
