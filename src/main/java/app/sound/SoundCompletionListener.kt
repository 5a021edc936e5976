/*
 * Logs the end of one sound's playback and hands the finished player back to
 * SoundPlayer.handleCompletion for release and notification.
 */
package app.sound

import android.media.MediaPlayer
import app.logging.TelemetryLogger

internal class SoundCompletionListener(
    private val soundId: Int,
    private val soundPlayer: SoundPlayer
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        TelemetryLogger.logInfo("SoundPlayer", "playback completed soundId=$soundId")
        soundPlayer.handleCompletion(player)
    }
}
