/*
 * Builds the startup ad policy, waiting at most three seconds for a remote config fetch and
 * otherwise using the baseline read beforehand. The gate is completed in every outcome so waiters
 * are released. After a timeout, the config is activated later and an updated policy is applied
 * again.
 */
package ad.bootstrap

import android.util.Log
import app.ads.AdPolicyStateHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import remoteconfig.FetchSucceeded

class AdConfigBootstrap(private val source: AdConfigProvider) {

    suspend fun run(scope: CoroutineScope) {
        var holder: AdPolicyStateHolder? = null
        var timedOut = false
        try {
            val baseline = source.baseline()
            val fetched = withTimeoutOrNull(REMOTE_CONFIG_TIMEOUT_MS) { source.fetchConfig() }
            // withTimeoutOrNull also yields null if fetchConfig itself returns null, which counts
            // as a timeout.
            timedOut = fetched == null
            // After a completed fetch, baseline is read again; on timeout the earlier read is
            // reused.
            val stateHolder = AdPolicyStateHolder(
                if (!timedOut) source.baseline() else baseline
            )
            source.applyPolicy(stateHolder.snapshot())
            holder = stateHolder
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            Log.w("AdFlow", "ad config bootstrap failed; keeping the initial default policy", e)
        } finally {
            // Always signal the gate, even on failure or cancellation
            source.bootstrapGate.complete(Unit)
        }

        // The remote config missed the timeout: apply it once it has been loaded
        if (!timedOut || holder == null) return
        runCatching {
            // Any other activation result ends run with no second apply.
            if (source.repository.activate() !is FetchSucceeded) return
            source.applyPolicy(holder.update(source.baseline()))
        }
    }

    private companion object {
        private const val REMOTE_CONFIG_TIMEOUT_MS = 3000L
    }
}
