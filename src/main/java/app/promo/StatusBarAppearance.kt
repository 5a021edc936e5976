/*
 * Builds a K1 controller for a window and passes it the negation of lightStatusBars. In mode 0
 * that value goes to both x and w on the AppPromoActivity's window; other modes send it only to x
 * on the window of the view's activity.
 */
package app.promo

import android.app.Activity
import android.os.Build
import android.view.KeyEvent
import android.view.View
import dev.zalrenor.android.apppromo.AppPromoActivity

// Sets the system bar icon appearance: mode 0 updates status and navigation bars of the
// promo activity, any other mode updates the status bar of the view's activity.
class StatusBarAppearance(
    private val providerCallback: KeyEvent.Callback,
    private val lightStatusBars: Boolean,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val activity: Activity = providerCallback as AppPromoActivity
                val window = activity.window
                activity.window.decorView
                // The controller class follows SDK bands: 35 and up, 30 to 34, 26 to 29, and below
                // 26. The else branch repeats the same ladder.
                val controller = when {
                    Build.VERSION.SDK_INT >= 35 -> K1.F0_2(window)
                    Build.VERSION.SDK_INT >= 30 -> K1.E0_2(window)
                    Build.VERSION.SDK_INT >= 26 -> K1.D0_2(window)
                    else -> K1.C0_2(window)
                }
                val lightAppearance = !lightStatusBars
                controller.x(lightAppearance)
                controller.w(lightAppearance)
            }

            else -> {
                // Throws ClassCastException when the view's context is not itself an Activity, for
                // example a ContextWrapper around one.
                val window = ((providerCallback as View).context as Activity).window
                val controller = when {
                    Build.VERSION.SDK_INT >= 35 -> K1.F0_2(window)
                    Build.VERSION.SDK_INT >= 30 -> K1.E0_2(window)
                    Build.VERSION.SDK_INT >= 26 -> K1.D0_2(window)
                    else -> K1.C0_2(window)
                }
                controller.x(!lightStatusBars)
            }
        }
    }
}
