package app.ads

import android.app.Activity

internal class AdDisplayCallback(private val host: AdHost, private val activity: Activity, private val caseIndex: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // p1 must be the on-closed callback and p2 the on-failed one. Arguments that are not
        // functions throw on cast.
        val onClosed = p1 as (Any?) -> Any?
        val onFailed = p2 as (Any?) -> Any?
        host.presenter.show(activity, onClosed, onFailed)
        return Unit
    }
}
