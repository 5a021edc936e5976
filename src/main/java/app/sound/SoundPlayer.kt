/*
 * Plays one bell or custom sound at a time through a single MediaPlayer, or runs a vibration
 * pattern instead. play maps the numeric id to a raw resource or a URI, stops whatever is current,
 * then builds a player whose usage comes from a stored channel preference and whose volume comes
 * from a stored percentage. It records the player, id and caller's listener before starting. Each
 * player's listeners route back into handleCompletion, which clears that state only if the
 * finishing player is still the current one. The caller's listener is invoked when its sound ends,
 * is stopped or fails to start.
 */
package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import app.logging.TelemetryLogger
import net.zalrenor.chuongchanhniem.R
import prefs.PreferenceHelper

class SoundPlayer(private val preferenceHelper: PreferenceHelper, val context: Context) {
    /**
     * The current player, compared by identity in play and handleCompletion to tell the current
     * playback from stale callbacks.
     */
    private var player: MediaPlayer? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    /**
     * -1 means nothing is current; it is reset together with player and completionListener.
     */
    private var soundId: Int = -1

    fun play(
        soundId: Int,
        stopIfSameSound: Boolean = false, customUri: String? = null,
        bypassChannel: Boolean = false,
        completionListener: MediaPlayer.OnCompletionListener
    ) {
        // Declared outside the try so the catch block can release a player that failed partway
        // through setup.
        var tempPlayer: MediaPlayer? = null
        try {
            TelemetryLogger.logInfo("SoundPlayer", "play soundId=$soundId stopIfSameSound=$stopIfSameSound")
            Log.e("xxx", "call to play sound -> " + soundId)
            // -2 marks a custom sound taken from a URI
            val soundResId = when (soundId) {
                -2 -> -2
                // Ids 11 to 13 have no case here and fall to bell1; those ids are the vibration
                // patterns in vibrate.
                1 -> R.raw.bird
                2 -> R.raw.dog
                3 -> R.raw.elephant
                4 -> R.raw.mosquito
                5 -> R.raw.bell2
                6 -> R.raw.bell3
                7 -> R.raw.bell4
                8 -> R.raw.bell5
                9 -> R.raw.bell6
                10 -> R.raw.bell7
                14 -> R.raw.cuckoo1
                15 -> R.raw.cuckoo2
                16 -> R.raw.ding1
                17 -> R.raw.ding2
                18 -> R.raw.ding3
                19 -> R.raw.dingding1
                20 -> R.raw.dingding2
                21 -> R.raw.dingdong1
                22 -> R.raw.bell8
                else -> R.raw.bell1
            }
            // Only a repeat of the current id with stopIfSameSound acts as a toggle; if isPlaying
            // throws, the sound is treated as stopped and simply restarts.
            if (this.soundId == soundId) {
                var isPlaying: Boolean
                try {
                    isPlaying = player?.isPlaying ?: false
                } catch (e: Exception) {
                    TelemetryLogger.logErrorFlow("SoundPlayer", "isPlaying failed", e)
                    isPlaying = false
                    Log.e(
                        "MindfulnessBell",
                        "isPlaying:: error $e"
                    )
                }
                if (isPlaying && stopIfSameSound) {
                    // the same sound is already playing => stop it instead of restarting
                    stop()
                    return
                }
            }
            // Always releases the previous player first, which also notifies the previous caller's
            // listener.
            stop()
            tempPlayer = MediaPlayer()

            // Set audio channel
            var usage: Int = AudioAttributes.USAGE_MEDIA
            if (!bypassChannel) {
                // Channel 0 selects alarm and 2 selects notification; 1 and any other value keep
                // media, as does bypassChannel.
                when (getPlayChannel()) {
                    0 -> usage = AudioAttributes.USAGE_ALARM
                    2 -> usage = AudioAttributes.USAGE_NOTIFICATION
                }
            }
            tempPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(usage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )

            // Set variable volume
            val currVolume = preferenceHelper.preferences.getInt("key_volume", 100)
            // Example: a stored 75 gives 0.75f for both channels; the default of 100 gives full
            // volume.
            val volume = currVolume * 1f / 100
            tempPlayer.setVolume(volume, volume)


            // Only id -2 maps to a negative value and takes this branch.
            if (soundResId < 0) {
                // A null or blank customUri falls back to the stored custom_sound_uri, which
                // itself defaults to a fixed resource URI in the app package.
                val fileUriString = if (customUri.isNullOrBlank()) {
                    preferenceHelper.preferences.getString(
                        "custom_sound_uri",
                        "android.resource://net.zalrenor.chuongchanhniem/2131623936"
                    )
                } else {
                    customUri
                }
                tempPlayer.setDataSource(context, Uri.parse(fileUriString))
            } else {
                tempPlayer.setDataSource(
                    context,
                    Uri.parse("android.resource://net.zalrenor.chuongchanhniem/" + soundResId)
                )
            }
            // Synchronous prepare blocks until the source is ready; a bad URI or resource throws
            // into the catch below.
            tempPlayer.prepare()
            tempPlayer.isLooping = false
            // Both listeners carry the id only for logging and call handleCompletion with this
            // player.
            tempPlayer.setOnCompletionListener(SoundCompletionListener(soundId, this))
            tempPlayer.setOnErrorListener(SoundErrorListener(soundId, this))
            // remember cur info
            this.player = tempPlayer
            this.soundId = soundId
            this.completionListener = completionListener
            tempPlayer.start()
        } catch (e: Exception) {
            // Wrapped so a failing release cannot skip the listener call below.
            runCatching { tempPlayer?.release() }
            // True only when the failure came after the new player was stored, or when no player
            // was created; otherwise stop has already cleared the state.
            if (player === tempPlayer) {
                player = null
                this.completionListener = null
                this.soundId = -1
            }
            // The caller learns of the failure through its own listener, with null in place of a
            // player.
            completionListener.onCompletion(null)
            TelemetryLogger.logErrorFlow("SoundPlayer", "cannot play sound soundId=$soundId", e)
            Log.e(
                "MindfulnessBell",
                "cannot play sound:: error $e"
            )
        }
    }

    /**
     * Called from the completion and error listeners; a player that is no longer current was
     * already handled by stop, so it is only released.
     */
    fun handleCompletion(player: MediaPlayer) {
        if (this.player !== player) {
            // a stale player: only release it
            runCatching { player.release() }
            return
        }
        // The listener is copied and the state cleared before release and callback, so a listener
        // that calls play again is not undone by this method.
        val listener = completionListener
        this.player = null
        this.completionListener = null
        this.soundId = -1
        runCatching { player.release() }
        listener?.onCompletion(player)
    }

    fun getPlayChannel(): Int {
        // Default 1 means media usage in play.
        return preferenceHelper.preferences.getInt("playChannel", 1)
    }

    /**
     * Clears the state before touching the old player, so a listener that starts new playback is
     * not wiped out afterward.
     */
    fun stop() {
        TelemetryLogger.logInfo("SoundPlayer", "stop")
        val oldPlayer = player
        val oldCompletionListener = completionListener
        player = null
        completionListener = null
        soundId = -1

        // stop the old player
        if (oldPlayer != null) {
            try {
                // isPlaying can throw on a player in a bad state; that case skips stop and goes
                // straight to release.
                if (try {
                        oldPlayer.isPlaying
                    } catch (error: Throwable) {
                        false
                    }
                ) {
                    oldPlayer.stop()
                }
                oldPlayer.release()
                Log.e(
                    "MindfulnessBell",
                    "Previous player is not null, stop and release resource now!"
                )
            } catch (e: Exception) {
                TelemetryLogger.logErrorFlow("SoundPlayer", "failed to stop previous player", e)
                Log.e(
                    "MindfulnessBell",
                    "Try to stop previous player but error::$e"
                )
            }
        }
        // The old listener receives the already released player, or null when nothing was playing.
        oldCompletionListener?.onCompletion(oldPlayer)
    }

    fun vibrate(soundId: Int) {
        TelemetryLogger.logInfo("SoundPlayer", "vibrate pattern=$soundId")
        // Any playing sound is stopped first; ids other than 11, 12 and 13 then do nothing more.
        stop()

        val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        vibrator?.let { vib ->
            if (vib.hasVibrator()) {
                when (soundId) {
                    11 -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Waveform entries alternate off and on durations in ms, starting with
                            // off, and -1 means no repeat: 10 off, 100 on, 0 off, 100 on gives 200
                            // ms of vibration.
                            vib.vibrate(
                                VibrationEffect.createWaveform(
                                    longArrayOf(10, 100, 0, 100), -1
                                )
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            vib.vibrate(300) // Deprecated in API 26
                        }
                    }

                    12 -> {
                        // Five pairs of 100 ms off and 100 ms on: five short pulses over about one
                        // second.
                        val pattern = longArrayOf(100, 100, 100, 100, 100, 100, 100, 100, 100, 100)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vib.vibrate(VibrationEffect.createWaveform(pattern, -1))
                        } else {
                            @Suppress("DEPRECATION")
                            vib.vibrate(pattern, -1) // Deprecated in API 26
                        }
                    }

                    13 -> {
                        // Five pairs of 100 ms off and 200 ms on: five longer pulses over about
                        // 1.5 seconds.
                        val pattern = longArrayOf(100, 200, 100, 200, 100, 200, 100, 200, 100, 200)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vib.vibrate(VibrationEffect.createWaveform(pattern, -1))
                        } else {
                            @Suppress("DEPRECATION")
                            vib.vibrate(pattern, -1) // Deprecated in API 26
                        }
                    }
                }
            }
        }

    }

}
