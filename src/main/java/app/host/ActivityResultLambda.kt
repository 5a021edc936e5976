/*
 * Forwards an ad result to the activity's main view model; kind 0 and every other kind make the
 * same onResult call.
 */
package app.host

import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import app.ads.AdBase

class ActivityResultLambda(
    private val activity: MainHostActivity,
    private val kind: Int,
) : Function1<AdBase, Unit> {

    override fun invoke(result: AdBase) {
        when (kind) {
            0 -> {
                activity.mainViewModel.onResult(result)
            }
            else -> {
                activity.mainViewModel.onResult(result)
            }
        }
    }

}
