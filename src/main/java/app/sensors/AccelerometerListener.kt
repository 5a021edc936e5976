package app.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import app.chime.settings.DiagnosticsViewModel
import kotlin.math.sqrt

/**
 * The shake detector of the main screen: an acceleration of more than SHAKE_G times gravity plays
 * the bell through its owner, once per shake (further samples within SHAKE_GAP_MS are the same
 * shake). A listener without an owner (the screen paused) plays nothing.
 */
class AccelerometerListener : SensorEventListener {
    var owner: DiagnosticsViewModel? = null
    private var lastShakeAt = -SHAKE_GAP_MS

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        if (sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH < SHAKE_G) return
        val now = SystemClock.elapsedRealtime()
        if (now - lastShakeAt < SHAKE_GAP_MS) return
        lastShakeAt = now
        owner?.playBell()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private companion object {
        const val SHAKE_G = 2.5f
        const val SHAKE_GAP_MS = 1_000L
    }
}
