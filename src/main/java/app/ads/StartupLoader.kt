package app.ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

internal class StartupLoader(private val host: AdController, private val activity: Activity) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        // Returns the consent flow's result (requestConsentForm) for the stored host and activity.
        return host.requestConsentForm(activity)
    }
}
