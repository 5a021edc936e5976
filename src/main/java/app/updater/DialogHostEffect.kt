/*
 * Logs the app name, remote version and experience of the update dialog host when the suspend
 * invoke runs; storeUrl is always written as the literal null.
 */
package app.updater

import android.util.Log

internal class DialogHostEffect(
    private val info: AppUpdaterUiConfig
) {
    suspend operator fun invoke() {
        val message =
            "DialogHost init appName=${info.appName} remoteVersion=${info.remoteVersion} storeUrl=null experience=${info.experience}"
        // Fall back to stdout where android.util.Log is unavailable.
        if (runCatching { Log.d("AppUpdater", message) }.isFailure) {
            println("AppUpdater: $message")
        }
        return Unit
    }
}
