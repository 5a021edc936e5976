/*
 * Routes lifecycle events to one of two behaviours chosen by mode, casting the untyped constructor
 * fields to the types that mode needs. In mode 0 a placement joins the host's observers when the
 * owner reaches the given state and leaves them when it drops back below it, with the host's
 * runnable run after each change, and it is released on destroy. Any other mode fills a reference
 * holder from a factory on resume and clears it on pause.
 */
package app.lifecycle.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class LifecycleDispatcher(
  private val first: Any?,
  private val second: Serializable,
  private val third: Any?,
  private val mode: Int,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (mode) {
      0 -> {
        val host = first as SemaphoreSegment
        val state = second as Lifecycle.State
        val placement = third as AdPlacement
        val runnable = host.runnable
        val observers = host.observers
        // downFrom gives the event that leaves the state, so STARTED gives ON_STOP.
        val downEvent = Lifecycle.Event.downFrom(state)

        // Only these three states have an upward event; for any other state upEvent is null, and
        // since event is never null the add branch cannot fire.
        val upEvent: Lifecycle.Event? = when (state) {
          Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
          Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
          Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
          else -> null
        }

        if (event == upEvent) {
          observers.add(placement)
          runnable.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
          host.release(placement)
        } else if (event == downEvent) {
          observers.remove(placement)
          runnable.run()
        }
      }
      else -> {
        val ref = second as Ref.ObjectRef<Any?>
        val factory = third as (Any?) -> Any?
        when (event) {
          Lifecycle.Event.ON_RESUME -> ref.element = factory(first)
          Lifecycle.Event.ON_PAUSE -> ref.element = null
          else -> {}
        }
      }
    }
  }
}
