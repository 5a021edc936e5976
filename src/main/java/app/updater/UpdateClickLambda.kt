/*
 * Handles the "update now" click of an update prompt. It logs the click, saves an UPDATE choice
 * with the current remote version, opens the store through openStore with the config's
 * external-flow callback, and then clears dialogState. kind only selects between the forced and
 * optional cases.
 */
package app.updater

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import updater.AppUpdaterGa4Tracker

internal class UpdateClickLambda(
    private val kind: Int,
    private val tracker: AppUpdaterGa4Tracker,
    private val info: AppUpdaterUiConfig,
    private val versionState: MutableState<String?>,
    private val dialogState: MutableState<Any?>,
    private val context: Context,
    private val prefs: SharedPreferences
) : () -> Unit {
    override fun invoke() {
        // Only kind 0 means forced; any other value, for example 1 or 5, logs "optional update
        // now" and saves the OPTIONAL type.
        val message = if (kind != 0) {
            "optional update now appName=${info.appName}"
        } else {
            "force update click appName=${info.appName}"
        }
        // Fall back to stdout where android.util.Log is unavailable.
        if (runCatching { Log.d("AppUpdater", message) }.isFailure) {
            println("AppUpdater: $message")
        }
        // The choice is saved before openStore runs, so it is recorded even if starting the store
        // flow takes the user away.
        saveLastChoice(
            prefs = prefs,
            tracker = tracker,
            remoteVersion = versionState.value,
            mode = if (kind != 0) UpdateType.OPTIONAL else UpdateType.FORCE,
            outcome = UpdateChoice.UPDATE
        )
        openStore(
            context = context,
            config = info,
            onExternalFlowStarting = info.onExternalFlowStarting
        )
        dialogState.value = null
    }
}
