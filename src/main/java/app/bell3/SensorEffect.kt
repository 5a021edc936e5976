/*
 * Sets up accelerometer listening for as long as the effect stays in composition. It looks up the
 * system SensorManager and the default accelerometer, registers right away if the owner is already
 * resumed, attaches a SensorLifecycleObserver for later resume and pause events, and returns a
 * SensorDisposable for teardown. All three share one listener holder, so the listener stored there
 * is the one that gets unregistered later.
 */
package app.bell3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.chime.settings.DiagnosticsViewModel
import app.motion.registerSensorListener
import app.sensors.AccelerometerListener
import kotlin.jvm.internal.Ref

internal class SensorEffect(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val enabled: Boolean,
    val viewModel: DiagnosticsViewModel
) : Function1<@ParameterName(name = "\$this\$DisposableEffect") DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(
        effectScope: DisposableEffectScope
    ): DisposableEffectResult {
        val listenerRef = Ref.ObjectRef<AccelerometerListener?>()
        val sensorManager =
            context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val owner = lifecycleOwner

        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            registerSensorListener(enabled, sensorManager, sensor, listenerRef, viewModel)
        }

        val observer = SensorLifecycleObserver(
            enabled,
            sensorManager,
            sensor,
            listenerRef,
            viewModel
        )

        owner.lifecycle.addObserver(observer)

        return SensorDisposable(owner, observer, listenerRef, sensorManager)
    }
}
