package util

import android.app.KeyguardManager
import android.content.Context
import android.media.AudioManager
import android.os.PowerManager

/** Device checks that DeviceStateReader adds to its snapshot. */
object ArrayListFactory {
    /** True while any app records audio. */
    fun isMicInUse(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).activeRecordingConfigurations.isNotEmpty()

    fun isScreenOn(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    fun isDeviceLocked(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
