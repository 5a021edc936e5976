package updater

import app.updater.AppUpdaterAnalytics
import app.updater.AppUpdaterEvent
import app.updater.logDebug
import javax.inject.Inject

/**
 * Sends the update prompts and choices to Google Analytics 4 (Firebase Analytics).
 */
class AppUpdaterGa4Tracker @Inject constructor() {
    fun track(event: AppUpdaterEvent) = AppUpdaterAnalytics.logEvent(event)

    /**
     * Called once at app start. Events are sent as they happen, so there is nothing queued to
     * send here.
     */
    suspend fun onUpdate() {
        logDebug("tracker ready")
    }
}
