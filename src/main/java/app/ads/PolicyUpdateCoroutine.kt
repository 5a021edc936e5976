/*
 * Fetches a remote config result from block and posts an AdStateUpdater with it to the store. If
 * the updater leaves a reset time in resetAt, the code launches a DelayedAction in the store's
 * scope to call action later.
 */
package app.ads

import app.policy.ReadinessPolicy
import app.store.AdStoreHolder
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PolicyUpdateCoroutine(
    private val block: suspend () -> Result<AdRemoteConfigSnapshot>,
    private val context: AdStoreHolder,
    private val placement: AdKind,
    private val holder: kotlin.jvm.internal.x_2,
    private val settings: ReadinessPolicy,
    private val action: () -> Unit
) {
    suspend fun run() {
        val next = block()
        // resetAt is read right after post, so a value is seen here only if the updater wrote it
        // before post returned.
        val resetAt = Ref.ObjectRef<Long?>()
        context.store.post(
            AdStateUpdater(
                placement,
                holder,
                next,
                context,
                settings,
                resetAt
            )
        )
        val pendingResetAt = resetAt.element
        if (pendingResetAt != null) {
            // The DelayedAction is launched rather than awaited, so run returns without waiting
            // for it.
            context.scope.launch {
                DelayedAction(pendingResetAt, action).run()
            }
        }
    }

}
