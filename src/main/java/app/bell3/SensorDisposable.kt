/*
 * Cleans up the accelerometer effect. It detaches the lifecycle observer, then unregisters
 * whatever listener the shared holder contains and clears that listener's owner.
 */
package app.bell3

import android.hardware.SensorManager
import androidx.lifecycle.LifecycleOwner
import app.sensors.AccelerometerListener
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.DisposableEffectResult

internal class SensorDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: SensorLifecycleObserver,
    private val listenerHolder: Ref.ObjectRef<AccelerometerListener?>,
    private val sensorManager: SensorManager?
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first, so a later resume cannot register a listener after
        // cleanup.
        lifecycleOwner.lifecycle.removeObserver(observer)
        val listener = listenerHolder.element
        if (listener != null) {
            sensorManager?.unregisterListener(listener)
            listener.owner = null
        }
    }
}
