package app.ads

import app.store.AdStoreHolder
import kotlinx.coroutines.delay

class DelayedPolicyReset(
    private val delayMillis: Long,
    private val context: AdStoreHolder
) {
    suspend fun run() {
        // delayMillis is an absolute time; wait only for what is left of it.
        val remaining = (delayMillis - context.config.nowMillis()).coerceAtLeast(0L)
        if (remaining > 0L) {
            delay(remaining)
        }
        // cutoff is delayMillis, so only a mask still ending at this time is cleared.
        context.store.post(AdPolicyReducer(delayMillis, 0))
    }

}
