/*
 * Callback on a view. In mode 0 it stamps the time of a hover enter or move event, posts the
 * view's hover runnable and returns Unit. Any other mode returns resolveFor for the view.
 */
package app.ui.compose

import android.os.SystemClock

internal class HoverEventPoster(
  private val view: EcpmFloorProfile,
  private val mode: Int,
) : () -> Any? {
  override fun invoke(): Any? {
    when (mode) {
      0 -> {
        val host = view
        host.lastEvent?.let { e ->
          // 7 = ACTION_HOVER_MOVE, 9 = ACTION_HOVER_ENTER
          if (e.actionMasked == 7 || e.actionMasked == 9) {
            host.lastHoverTime = SystemClock.uptimeMillis()
            host.post(host.hoverRunnable)
          }
        }
        return Unit
      }
      else -> return EcpmFloorProfile.resolveFor(view)
    }
  }
}
