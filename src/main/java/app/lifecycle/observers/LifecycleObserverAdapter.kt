/*
 * Dispatches lifecycle events by mode to one of three handlers, casting the two untyped fields to
 * the types that mode needs. Mode 0 releases a placement from its host on destroy. Mode 1 logs the
 * updater config's name and remote version, then calls a stored callback on every resume. Any
 * other mode builds a binding from a source on create and binds the pending value.
 */
package app.lifecycle.observers

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.updater.AppUpdaterUiConfig

internal class LifecycleObserverAdapter(
  private val mode: Int,
  private val first: Any,
  private val second: Any,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (mode) {
      0 -> {
        val nativeLifecycle = first as SemaphoreSegment
        if (event == Lifecycle.Event.ON_DESTROY) nativeLifecycle.release(second as AdPlacement)
        return
      }
      1 -> {
        val ctx = first as ComposeCallbackHolder
        val onResume = second as ComposeCallbackHolder
        if (event == Lifecycle.Event.ON_RESUME) {
          val message = "lifecycle ON_RESUME appName=${(ctx.value as AppUpdaterUiConfig).appName}" +
            " remoteVersion=${(ctx.value as AppUpdaterUiConfig).remoteVersion}"
          // Wrapping Log.d means a failure there still lets the resume callback below run.
          val logged = runCatching { Log.d("AppUpdater", message) }
          // Falls back to stdout when Log.d throws
          if (logged.exceptionOrNull() != null) {
            println("AppUpdater: $message")
          }
          (onResume.value as () -> Unit).invoke()
        }
        return
      }
      else -> {
        val impression = first as ViewBinder
        val request = second as Source
        if (event == Lifecycle.Event.ON_CREATE) {
          impression.binding = StateFactory.create(request)
          impression.bind(impression.pending)
        }
        return
      }
    }
  }
}
