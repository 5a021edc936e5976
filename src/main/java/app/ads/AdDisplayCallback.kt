package app.ads

import android.app.Activity

internal class AdDisplayCallback(private val host: InterstitialAdManager, private val activity: Activity, private val caseIndex: Int) :
    ((Long) -> Unit, (AdFullscreenShowFailure) -> Unit) -> Unit {
    override fun invoke(
        p1: (Long) -> Unit,
        p2: (AdFullscreenShowFailure) -> Unit
    ) {
        // p1 is the on-closed callback and p2 the on-failed one.
        val onClosed = p1
        val onFailed = p2
        host.adLoader.show(activity, onClosed, onFailed)
    }
}
