package app.sound

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioFocusRequest
import android.media.AudioManager

/** The bell's notification channel and its audio-focus request (API 26 and later). */
object SoundSupport {
    const val BELL_CHANNEL_ID = "bell_runtime_status_high_v2"

    fun createBellChannel(): NotificationChannel =
        NotificationChannel(BELL_CHANNEL_ID, "Bell", NotificationManager.IMPORTANCE_HIGH)

    /** No sound or vibration of its own: the bell plays through SoundPlayer. */
    fun configureBellChannel(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.enableVibration(false)
        channel.setShowBadge(false)
    }

    fun newFocusRequestBuilder(): AudioFocusRequest.Builder =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

    /** Other audio pauses for the bell rather than ducking under it. */
    fun configureFocusRequest(builder: AudioFocusRequest.Builder): AudioFocusRequest.Builder =
        builder.setWillPauseWhenDucked(true)
}
