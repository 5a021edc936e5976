/*
 * Keeps a latch of ad switches, seeded from the baseline config, and combines each remote snapshot
 * into it through intersect. Both update and snapshot return the baseline with the latch applied.
 * A coroutine Mutex serialises them so no read sees a half-made update.
 */
package app.ads

import kotlinx.coroutines.sync.Mutex

class AdPolicyStateHolder(private val baseline: AdRemoteConfigSnapshot) {

    private val mutex: Mutex = Mutex()

    private var current: AdSafetyLatch = AdSafetyLatch(
        baseline.adsEnabled,
        baseline.bannerEnabled,
        baseline.nativeEnabled,
        baseline.interstitialEnabled,
        baseline.rewardedEnabled,
        baseline.fullscreenStartupEnabled,
        baseline.appOpenResumeEnabled,
        baseline.allowUsageWithoutConsent
    )
    suspend fun update(remote: AdRemoteConfigSnapshot): AdRemoteConfigSnapshot {
        mutex.lock()
        try {
            // The result replaces the latch, so each update builds on every earlier one and not
            // only on the baseline.
            current = current.intersect(remote)
            return current.applyTo(baseline)
        } finally {
            mutex.unlock()
        }
    }
    suspend fun snapshot(): AdRemoteConfigSnapshot {
        mutex.lock()
        try {
            return current.applyTo(baseline)
        } finally {
            mutex.unlock()
        }
    }

}
