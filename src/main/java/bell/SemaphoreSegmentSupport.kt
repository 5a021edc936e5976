package bell

import android.media.AudioManager
import app.logging.TelemetryLogger

/** Audio-focus listener of the bell's focus request; the bell is short, so a change is only logged. */
class SemaphoreSegmentSupport : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        TelemetryLogger.logDebug("BellPlaybackExecutor", "audioFocusChange=$focusChange")
    }
}
