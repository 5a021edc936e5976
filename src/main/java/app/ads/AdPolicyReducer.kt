/*
 * Mode selects one of nine reducers, and each applies the stored cutoff timestamp to its input.
 * Modes 0–2 rewrite an AdStoreState session. Mode 3 is a log-file filter. Mode 4 writes into a
 * StorageEditor and returns null. The remaining modes copy AppSettings. The caller must pass the
 * input type that matches the mode, or the cast throws ClassCastException.
 */
package app.ads

import app.bell.DailyCounter
import app.flow.StorageEditor
import schedule.AppSettings
import java.io.File

// Several small reducers share this class; mode selects which one runs.
class AdPolicyReducer(
    private val cutoff: Long,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val current = value as AdStoreState
                val maskedUntil = current.session.fullscreenMaskedUntil
                // The mask is cleared only if it still equals this cutoff, so a stale reset cannot
                // lift a newer mask. For example, with cutoff 5000, a mask of 5000 is cleared but
                // a mask of 8000 is kept.
                return if (maskedUntil != null && maskedUntil == cutoff) {
                    current.copy(session = current.session.copy(fullscreenMaskedUntil = null))
                } else {
                    current
                }
            }
            1 -> {
                val current = value as AdStoreState
                return current.copy(session = current.session.copy(lastAppOpenShownAt = cutoff))
            }
            2 -> {
                val current = value as AdStoreState
                val session = current.session
                // The time is recorded only while firstSeenVisible is false, so a session already
                // marked visible keeps its existing state.
                return if (!session.firstSeenVisible) {
                    current.copy(session = session.copy(firstSeenVisibleAt = cutoff))
                } else {
                    current
                }
            }
            3 -> {
                val file = value as File
                // Returns true only for regular files ending in .log in any letter case and last
                // modified strictly before cutoff.
                return file.isFile && file.extension.equals("log", ignoreCase = true) &&
                    file.lastModified() < cutoff
            }
            4 -> {
                (value as StorageEditor).set(DailyCounter.timestampKey, cutoff)
                return null
            }
            5 -> {
                return (value as AppSettings).copy(readinessWarmupFirstAnchor = cutoff)
            }
            6 -> {
                return (value as AppSettings).copy(readinessWarmupSecondAnchor = cutoff)
            }
            // This mode stores the timestamp and also flags a review request as in flight.
            7 -> {
                return (value as AppSettings).copy(
                    storedLastReviewRequestedAt = cutoff,
                    reviewRequestInFlight = true
                )
            }
            else -> return (value as AppSettings).copy(lastRecordedAt = cutoff)
        }
    }

}
