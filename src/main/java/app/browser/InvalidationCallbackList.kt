/*
 * Removes a dead client's cookie, cast to an Int, from the invalidation service's client-name
 * registry, so that client's entry is dropped.
 */
package app.browser

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class InvalidationCallbackList(
    @JvmField val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IMultiInstanceInvalidationCallback>() {
    override fun onCallbackDied(
        callback: IMultiInstanceInvalidationCallback,
        cookie: Any
    ) {
        service.mClientNames.remove(cookie as Int)
    }
}
