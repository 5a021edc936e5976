package app.focus

import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import app.layout.AppOpenAdHolder
import app.ui.compose.EcpmFloorProfile

/** Focus callback for the view of an [AdPlacement]. Kind `0` handles entering: when the view holds no focus it tries to move focus into it
 *  and cancels the move when that fails. Any other kind handles leaving: it moves focus from the view to the next focusable view found in the
 *  host view, or else to the host view itself. */
internal class FocusLambda(
    private val host: AdPlacement,
    private val kind: Int,
) : (p0.a_2) -> Unit {
    /**
     * Kind 0 tries to bring focus into the view; any other kind moves focus out of it.
     */
    override fun invoke(state: p0.a_2) {
        when (kind) {
            0 -> {
                val view = AppUpdaterChecker.focusView(host)
                // Entering does nothing when the view or one of its descendants already holds
                // focus.
                if (!view.isFocused && !view.hasFocus()) {
                    val focusOwner = (AppOpenAdHolder.owner(host) as EcpmFloorProfile).focusOwner
                    val hostView = AppOpenAdHolder.hostView(host)
                    if (!p0.f_2.y(view, p0.f_2.C(state.a), AppUpdaterChecker.focusRect(focusOwner, hostView, view))) {
                        // A failed move into the view sets b, which cancels the pending focus
                        // move.
                        state.b = true
                    }
                }
            }
            else -> {
                val view = AppUpdaterChecker.focusView(host)
                // Leaving only acts while focus is somewhere inside the view.
                if (view.hasFocus()) {
                    val focusOwner = (AppOpenAdHolder.owner(host) as EcpmFloorProfile).focusOwner
                    val hostView = AppOpenAdHolder.hostView(host)
                    if (view !is ViewGroup) {
                        // Not a view group: focus goes straight to the host view.
                        if (!hostView.requestFocus()) {
                            // The host view refusing focus is treated as an error, not ignored.
                            throw IllegalStateException("host view did not take focus")
                        }
                    } else {
                        val bounds = AppUpdaterChecker.focusRect(focusOwner, hostView, view)
                        // A null direction from state.a falls back to FOCUS_DOWN.
                        val direction = p0.f_2.C(state.a) ?: FocusFinder.FOCUS_DOWN
                        val finder = FocusFinder.getInstance()
                        val anchor = host.anchor
                        // With an anchor the search starts from that view; without one it starts
                        // from the view's bounds.
                        val next: View? = if (anchor != null) {
                            finder.findNextFocus(hostView as ViewGroup, anchor, direction)
                        } else {
                            finder.findNextFocusFromRect(hostView as ViewGroup, bounds, direction)
                        }
                        // A candidate is used only when isInside(view, next) holds; otherwise
                        // focus goes to the host view.
                        if (next != null && AppUpdaterChecker.isInside(view, next)) {
                            next.requestFocus(direction, bounds)
                            // Focus has already moved here, so b is set to stop the original move.
                            state.b = true
                        } else {
                            if (!hostView.requestFocus()) {
                                throw IllegalStateException("host view did not take focus")
                            }
                        }
                    }
                }
            }
        }
    }
}
