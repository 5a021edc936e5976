/*
 * Waits delayMillis with coroutine delay, then calls the action once.
 */
package app.ads

import kotlinx.coroutines.delay

class DelayedAction(
    private val delayMillis: Long,
    private val action: () -> Unit
) {
    suspend fun run() {
        delay(delayMillis)
        action()
    }

}
