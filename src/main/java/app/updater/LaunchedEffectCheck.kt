/*
 * Holds everything an update check needs so that its suspend invoke can log the app name and
 * remote version and then hand all of it to checkForUpdates. The class only passes its fields
 * through and keeps no state of its own. Logging always comes first and falls back to stdout when
 * Log.d throws.
 */
package app.updater

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LaunchedEffectCheck(
    private val info: AppUpdaterUiConfig,
    private val scope: CoroutineScope,
    private val versionState: MutableState<String?>,
    private val dialogState: MutableState<Any?>,
    private val updateManager: PlayInAppUpdateCoordinator,
    private val launcher: d.h_2,
    private val updateCallbacks: AppUpdaterChecker,
    private val context: Context,
    private val dialogVisible: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
    private val prefs: SharedPreferences,
    private val tracker: AppUpdaterGa4Tracker,
    private val flag: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val message = "LaunchedEffect check appName=${info.appName} remoteVersion=${info.remoteVersion}"
        // Fall back to stdout where android.util.Log is unavailable.
        if (runCatching { Log.d("AppUpdater", message) }.isFailure) {
            println("AppUpdater: $message")
        }
        // The MutableState holders are passed as objects, not as their values, so anything
        // checkForUpdates writes to them is seen by whoever else holds the same objects.
        checkForUpdates(
            scope,
            versionState,
            dialogState,
            updateManager,
            info,
            launcher,
            updateCallbacks,
            context,
            dialogVisible,
            flagState,
            prefs,
            tracker,
            flag
        )
        return Unit
    }
}
