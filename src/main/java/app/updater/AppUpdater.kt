/*
 * Wraps a Play AppUpdateManager to fetch update info, launch an update flow through an activity
 * result launcher, and turn install status codes into AppUpdateStatus values. Each Play call sits
 * inside runCatching, so a failure is logged and turned into null or false instead of being
 * thrown. Callers fetch info first and then hand it to startUpdateFlow.
 */
package app.updater

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await

internal class AppUpdater(
    internal val appUpdateManager: AppUpdateManager,
) {
    /**
     * Returns null on any failure, including a failed await, after logging the exception class; the
     * caller's own cancellation is passed on.
     */
    suspend fun fetchAppUpdateInfo(): AppUpdateInfo? =
        runCatching { appUpdateManager.appUpdateInfo.await() }
            .onFailure {
                // runCatching also catches CancellationException, so this call rethrows when the
                // caller's coroutine is no longer active, before anything is logged.
                currentCoroutineContext().ensureActive()
                val message = "appUpdateInfo failed error=${it::class.java.simpleName}"
                runCatching { Log.d("AppUpdater", message) }
                    .onFailure { println("AppUpdater: $message") }
            }.getOrNull()

    fun startUpdateFlow(
        appUpdateInfo: AppUpdateInfo?,
        launcher: ActivityResultLauncher<IntentSenderRequest>?,
        updateType: Int,
    ): Boolean =
        runCatching {
            // updateType goes to Play unchanged, so it must be one of Play's AppUpdateType
            // constants such as IMMEDIATE or FLEXIBLE.
            val updateOptions = AppUpdateOptions.defaultOptions(updateType)
            // The launcher is checked first. A null launcher returns false with no log, while a
            // null info with a launcher throws at the !! call and ends in onFailure, logged and
            // false.
            if (
                launcher != null &&
                appUpdateInfo!!.isUpdateTypeAllowed(updateOptions)
            ) {
                // Play marks the info as used, so a second call with the same info returns false.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, updateOptions)
            } else {
                false
            }
        }.onFailure {
            val message = "startUpdateFlow failed updateType=$updateType error=${it::class.java.simpleName}"
            runCatching { Log.d("AppUpdater", message) }
                .onFailure { println("AppUpdater: $message") }
        }.getOrDefault(false)

    fun statusFromCode(code: Int): AppUpdateStatus =
        when (code) {
            // Any code outside these seven maps to UNKNOWN, so an unexpected status never throws
            // here.
            InstallStatus.DOWNLOADED -> AppUpdateStatus.DOWNLOADED
            InstallStatus.DOWNLOADING -> AppUpdateStatus.DOWNLOADING
            InstallStatus.INSTALLED -> AppUpdateStatus.INSTALLED
            InstallStatus.INSTALLING -> AppUpdateStatus.INSTALLING
            InstallStatus.CANCELED -> AppUpdateStatus.CANCELED
            InstallStatus.FAILED -> AppUpdateStatus.FAILED
            InstallStatus.PENDING -> AppUpdateStatus.PENDING
            else -> AppUpdateStatus.UNKNOWN
        }
}
