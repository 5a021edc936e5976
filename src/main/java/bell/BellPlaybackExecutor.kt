/*
 * Plays a bell as a sound or a vibration through SoundPlayer, and in PAUSE_MUSIC mode holds audio
 * focus while the sound plays. The focusRequest and focused fields carry that focus state between
 * playBell, which takes focus before playing, and abandonAudioFocus, which gives it back when
 * playback completes or before the next request. Sound or vibration is chosen from isSoundBell and
 * the two suppression flags passed in.
 */
package bell

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import app.logging.LogEvent
import app.logging.LogReason
import app.logging.TelemetryLogger
import app.sound.SoundPlayer
import app.sound.SoundSupport
import schedule.BellMusicMode
import sounds.isSoundBell

class BellPlaybackExecutor(
    val soundPlayer: SoundPlayer,
) {
    private val audioManager = soundPlayer.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusListener = SemaphoreSegmentSupport()
    /**
     * Kept so the same request object can be passed to abandonAudioFocusRequest; it is set only on
     * API 26 and later and cleared whenever focus is released or refused.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * True only after a granted request, so abandonAudioFocus does nothing when no focus is held,
     * including repeated calls from the completion listener.
     */
    private var focused = false

    fun abandonAudioFocus() {
        if (!focused) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { request ->
                audioManager.abandonAudioFocusRequest(request)
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }
        focusRequest = null
        focused = false
    }

    fun playBell(
        soundId: Int,
        suppressSound: Boolean,
        suppressVibration: Boolean,
        customSoundUri: String?,
        mode: BellMusicMode,
        forceMedia: Boolean,
    ) {
        if (mode == BellMusicMode.PAUSE_MUSIC && isSoundBell(soundId) && !suppressSound) {
            // Any sound already playing is stopped and the earlier focus released before the new
            // request, so a previous request is not left held.
            soundPlayer.stop()
            abandonAudioFocus()
            // On API 26 and later the request uses media usage with sonification content; older
            // versions ask for transient gain on the music stream with the same listener.
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest = SoundSupport.configureFocusRequest(
                    SoundSupport.newFocusRequestBuilder()
                        .setAudioAttributes(
                            android.media.AudioAttributes.Builder()
                                .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build(),
                        )
                        .setOnAudioFocusChangeListener(focusListener),
                ).build()
                audioManager.requestAudioFocus(focusRequest!!) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
            focused = granted
            // Playback below goes ahead even when focus is refused; the request is dropped only so
            // that focus never granted is not later abandoned.
            if (!granted) focusRequest = null
        }
        TelemetryLogger.logInfo(
            "BellPlaybackExecutor",
            "playBell soundId=$soundId isSoundBell=${isSoundBell(soundId)} suppressSound=$suppressSound suppressVibration=$suppressVibration",
        )
        // A sound bell with suppressSound true falls to the muted branch rather than vibrating,
        // and a non-sound bell ignores suppressSound. For example, a sound bell with suppressSound
        // true and suppressVibration false only logs MUTED.
        when {
            isSoundBell(soundId) && !suppressSound -> {
                TelemetryLogger.logSchedule(
                    "BellPlaybackExecutor",
                    "playBell",
                    LogEvent.PLAY,
                    LogReason.PLAY_SOUND,
                    "soundId=$soundId",
                )
                soundPlayer.play(
                    soundId = soundId,
                    customUri = customSoundUri,
                    bypassChannel = forceMedia,
                    completionListener = { abandonAudioFocus() },
                )
            }

            !isSoundBell(soundId) && !suppressVibration -> {
                TelemetryLogger.logSchedule(
                    "BellPlaybackExecutor",
                    "playBell",
                    LogEvent.PLAY,
                    LogReason.PLAY_VIBRATION,
                    "soundId=$soundId",
                )
                soundPlayer.vibrate(soundId)
            }

            else -> {
                TelemetryLogger.logSchedule(
                    "BellPlaybackExecutor",
                    "playBell",
                    LogEvent.MUTED,
                    LogReason.PLAY_SUPPRESSED,
                    "soundId=$soundId suppressSound=$suppressSound suppressVibration=$suppressVibration",
                )
            }
        }
    }
}
