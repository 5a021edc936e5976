/*
 * Applies a new serving policy to the ad controller. If the eCPM floor profile changes, it empties
 * the caches for the affected fullscreen kinds, clears the affected inline slots through the store
 * and releases their resources. It then rewrites the controller's settings from the policy and
 * calls updateSettings and preloadAll. Caches are emptied before the preload, so it starts from
 * empty caches.
 */
package app.ads

import app.mediation.SlotAction

private class StateUpdateContinuation(val store: AdController, val params: AdServingPolicy) {

    fun run() {
        val config = store.remoteConfig

        // setProfile returns the kinds whose floor changed. Without a remote config the set is
        // empty, so nothing is discarded.
        val floorChanged = config?.setProfile(params.ecpmFloorProfile) ?: emptySet()
        if (floorChanged.isNotEmpty()) {
            // Preloaded fullscreen ads were requested under the old floor profile; drop them.
            floorChanged.forEach { kind ->
                when (kind) {
                    // Incrementing generation starts a new load cycle for the cache. Clearing the
                    // remaining fields then leaves it empty and not loading.
                    AdKind.APP_OPEN -> store.nativeAds?.let { cache ->
                        cache.generation += 1L
                        cache.isLoading = false
                        cache.ad = null
                        cache.loadedAt = null
                        cache.lastError = null
                    }
                    AdKind.INTERSTITIAL -> store.bannerAds?.let { cache ->
                        cache.generation += 1L
                        cache.isLoading = false
                        cache.ad = null
                        cache.loadedAt = null
                        cache.lastError = null
                    }
                    // Rewarded ads have no cache to reset here.
                    AdKind.REWARDED -> Unit
                }
            }
            // inlineSlots is passed to ClearAll as an out-list and read after dispatch, so only
            // the pairs added during dispatch are released.
            val inlineSlots = ArrayList<Pair<InlineAdSlotId, AdFormat>>()
            store.store.dispatch(SlotAction.ClearAll(floorChanged, inlineSlots))
            inlineSlots.forEach { (channel, kind) ->
                when (kind) {
                    AdFormat.BANNER -> store.nativeAdCache?.destroy(channel)
                    AdFormat.NATIVE -> store.appOpenAds?.removeSlot(channel)
                }
            }
        }

        // Copies the policy into the settings, but always turns debug placeholders off and sets
        // both test device ID lists to null, whatever the previous settings held.
        store.adSettings =
            store.adSettings.copy(
                adUnitIds = params.adUnitIds,
                adsEnabled = params.adsEnabled,
                bannerEnabled = params.bannerEnabled,
                interstitialEnabled = params.interstitialEnabled,
                nativeEnabled = params.nativeEnabled,
                rewardedEnabled = params.rewardedEnabled,
                allowUsageWithoutConsent = params.allowUsageWithoutConsent,
                fullscreenStartupEnabled = params.fullscreenStartupEnabled,
                startupFullscreenType = params.startupFullscreenType,
                startupFullscreenThresholdMillis = params.startupFullscreenThresholdMillis,
                resumeAppOpenEnabled = params.resumeAppOpenEnabled,
                fullscreenGlobalCooldownMillis = params.fullscreenGlobalCooldownMillis,
                resumeMinBackgroundMillis = params.resumeMinBackgroundMillis,
                showDebugPlaceholders = false,
                ecpmFloorProfile = params.ecpmFloorProfile,
                firstSessionAdFreeEnabled = params.firstSessionAdFreeEnabled,
                gracePeriodMinutes = params.gracePeriodMinutes,
                testDeviceIds = null,
                consentTestDeviceIds = null,
            )

        // Runs after adSettings is replaced and after any cache reset, so preloadAll starts from
        // the new settings and empty caches.
        store.updateSettings(params)

        store.preloadAll()
    }
}
