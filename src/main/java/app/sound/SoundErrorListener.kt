/*
 * Handles a MediaPlayer playback error by logging the error codes, then routing the player through
 * SoundPlayer.handleCompletion like a normal finish.
 */
package app.sound

import android.media.MediaPlayer
import app.logging.TelemetryLogger

internal class SoundErrorListener(
    private val soundId: Int,
    private val soundPlayer: SoundPlayer
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        TelemetryLogger.logErrorFlow(
            "SoundPlayer",
            "playback error soundId=$soundId what=$what extra=$extra",
            null
        )
        // Release the failed player and still notify the completion callback
        soundPlayer.handleCompletion(player)
        // Returning true marks the error as handled, so MediaPlayer does not also fire its
        // OnCompletionListener for this player.
        return true
    }
}
