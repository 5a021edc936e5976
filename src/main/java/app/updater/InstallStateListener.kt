/*
 * Receives Play install state updates. Each status code is mapped through
 * AppUpdater.statusFromCode, logged, and passed to onStateChanged, so the callback only ever sees
 * AppUpdateStatus values, never raw Play codes.
 */
package app.updater

import android.util.Log
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

// Listener used to keep the install state synchronized with the Play callback.
internal class InstallStateListener(
    private val updater: AppUpdater,
    private val onStateChanged: (AppUpdateStatus) -> Unit,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Codes with no match become UNKNOWN and are still passed on to the callback.
        val appState = updater.statusFromCode(state.installStatus())
        val message = "installState changed state=$appState"
        runCatching { Log.d("AppUpdater", message) }
            .onFailure { println("AppUpdater: $message") }
        onStateChanged(appState)
    }
}
