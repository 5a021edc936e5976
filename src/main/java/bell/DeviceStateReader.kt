/*
 * Builds a LaunchResultStore snapshot on each call from AudioManager, NotificationManager, global
 * settings and ArrayListFactory checks. Nothing is cached between calls.
 */
package bell

import android.app.NotificationManager
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.provider.Settings
import util.ArrayListFactory

/**
 * Reads a snapshot of the device's ringer, system and audio output state.
 */
class DeviceStateReader(
    val context: Context,
) {
    fun readDeviceState(): LaunchResultStore {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val muteToggleOn = audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
        // Silent and vibrate are read separately from ringerMode, so at most one of them is true.
        val vibrateOn = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.ringerMode == AudioManager.RINGER_MODE_VIBRATE
        val micInUse = ArrayListFactory.isMicInUse(context)
        // A missing setting falls back to 0, which counts as airplane mode off.
        val airplaneModeOn = run {
            val value = Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON,
                0
            )
            value != 0
        }
        val screenOn = ArrayListFactory.isScreenOn(context)
        val deviceLocked = ArrayListFactory.isDeviceLocked(context)
        val currentTimeMs = System.currentTimeMillis()
        val outputAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // MODE_IN_COMMUNICATION also counts, so VoIP calls as well as telephony calls set inCall.
        val inCall = audioManager.mode == AudioManager.MODE_IN_CALL || audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
        val filter = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).currentInterruptionFilter
        // Any filter other than ALL or UNKNOWN, for example PRIORITY, ALARMS or NONE, counts as Do
        // Not Disturb on.
        val dndOn = filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
        // Bluetooth or wired headset/headphones among the output devices
        val btRouteActive = runCatching {
            // Any exception while listing devices yields false rather than failing the whole
            // snapshot.
            val devices = outputAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            devices.any {
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
            }
        }.getOrDefault(false)
        return LaunchResultStore(
            muteToggleOn = muteToggleOn,
            vibrateOn = vibrateOn,
            micInUse = micInUse,
            airplaneModeOn = airplaneModeOn,
            inCall = inCall,
            dndOn = dndOn,
            screenOn = screenOn,
            deviceLocked = deviceLocked,
            currentTimeMs = currentTimeMs,
            btRouteActive = btRouteActive,
        )
    }
}
