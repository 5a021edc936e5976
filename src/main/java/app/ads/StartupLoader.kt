package app.ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

internal class StartupLoader(private val host: AdController, private val activity: Activity) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        // Returns runConsentFlow's result for the stored host and activity.
        return AdController.runConsentFlow(host, activity)
    }
}
