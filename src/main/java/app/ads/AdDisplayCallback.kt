/*
 * Adapts a show request into a two-callback function that passes the stored activity and both
 * callbacks to the host's ad loader.
 */
package app.ads

import android.app.Activity

internal class AdDisplayCallback(private val host: InterstitialAdManager, private val activity: Activity, private val caseIndex: Int) :
    ((Long) -> Unit, (AdFullscreenShowFailure) -> Unit) -> Unit {
    override fun invoke(
        onClosed: (Long) -> Unit,
        onFailed: (AdFullscreenShowFailure) -> Unit
    ) {
        host.adLoader.show(activity, onClosed, onFailed)
    }
}
