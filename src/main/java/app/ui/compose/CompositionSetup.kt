/*
 * Attaches composable content to a container, running a one-time global setup on the first call.
 * It reuses the child view and the wrapped composition left by earlier calls, and keeps the view's
 * coroutine context in step with the parent composition.
 */
package app.ui.compose

import android.view.ViewGroup
import net.zalrenor.chuongchanhniem.R

internal object CompositionSetup {

  val wrapParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
  )

  fun setContent(
    container: AppState,
    parent: Composition,
    content: ComposableLambda,
  ): WrappedComposition {

    // compareAndSet lets only the first caller, on any thread, run this block, so later calls skip
    // it.
    if (FlagTier.started.compareAndSet(false, true)) {
      val capturedContent = DeviceUtils.create(1, 6, null)
      CoroutineLauncher.launch(
        CoroutineLauncher.scopeFor(ContextHolder.appContext.value),
        null,
        null,
        SetupJob(capturedContent, null),
        3,
      )
      val step = ScopedStep(capturedContent, 16)
      // The list is replaced with a new one under the lock rather than mutated, and the flush then
      // runs outside the lock.
      synchronized(PendingRegistry.lock) {
        PendingRegistry.items = PendingRegistry.items + step
      }
      PendingRegistry.flush()
    }

    val existingView = if (container.childCount > 0) {
      // If the first child is of another type this gives null, so a fresh view is created and
      // added.
      container.getChildAt(0) as? EcpmFloorProfile
    } else {
      container.removeAllViews()
      null
    }
    val view = existingView ?: EcpmFloorProfile(container.context, parent.context).also {
      container.addView(it.view, wrapParams)
    }

    // The tag caches the wrapped composition on the view, so repeated calls reuse it instead of
    // building another.
    val existingWrapped = view.view.getTag(R.id.wrapped_composition_tag)
      as? WrappedComposition
    val wrapped = existingWrapped ?: WrappedComposition(
      view,
      EventSink(
        inner = parent,
        dispatcher = Dispatcher(view.root),
      ),
    ).also { view.view.setTag(R.id.wrapped_composition_tag, it) }
    wrapped.setContent(content)
    if (view.coroutineContext != parent.context) {
      view.coroutineContext = parent.context
    }
    return wrapped
  }
}
