/*
 * Keeps the accelerometer listener in step with the lifecycle. Each resume calls
 * registerSensorListener with the stored settings and the shared holder. Each pause unregisters
 * the listener found in that holder and clears its owner. All other events are ignored.
 */
package app.bell3

import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.chime.settings.DiagnosticsViewModel
import app.motion.registerSensorListener
import app.sensors.AccelerometerListener
import kotlin.jvm.internal.Ref

internal class SensorLifecycleObserver(
    private val enabled: Boolean,
    private val sensorManager: SensorManager?,
    private val sensor: Sensor?,
    private val listenerHolder: Ref.ObjectRef<AccelerometerListener?>,
    private val viewModel: DiagnosticsViewModel
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> registerSensorListener(
                enabled,
                sensorManager,
                sensor,
                listenerHolder,
                viewModel
            )

            Lifecycle.Event.ON_PAUSE -> {
                // The holder is read at pause time rather than captured at construction, so it
                // sees the listener from the latest registration. If the holder is empty, pause
                // does nothing.
                val listener = listenerHolder.element
                if (listener != null) {
                    sensorManager?.unregisterListener(listener)
                    listener.owner = null
                }
            }

            else -> {
            }
        }
    }
}
