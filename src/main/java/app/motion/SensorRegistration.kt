package app.motion

import android.hardware.Sensor
import android.hardware.SensorManager
import app.chime.settings.DiagnosticsViewModel
import app.sensors.AccelerometerListener
import kotlin.jvm.internal.Ref

/**
 * Listens for shakes while shake-to-play is on and the device has an accelerometer. The holder
 * keeps one listener across pause and resume; registering hands it the view model again.
 */
fun registerSensorListener(
    enabled: Boolean,
    sensorManager: SensorManager?,
    sensor: Sensor?,
    listenerHolder: Ref.ObjectRef<AccelerometerListener?>,
    viewModel: DiagnosticsViewModel,
) {
    if (!enabled || sensorManager == null || sensor == null) return
    val listener = listenerHolder.element ?: AccelerometerListener().also { listenerHolder.element = it }
    listener.owner = viewModel
    sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
}
