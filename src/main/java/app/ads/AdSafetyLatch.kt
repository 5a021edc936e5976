package app.ads

/**
 * A set of ad flags that can only narrow the flags from the ad configuration.
 *
 * @property adsEnabled Whether ads are enabled at all.
 * @property bannerEnabled Whether banner ads are enabled.
 * @property nativeEnabled Whether native ads are enabled.
 * @property interstitialEnabled Whether full-screen ads between screens are enabled.
 * @property rewardedEnabled Whether rewarded ads are enabled.
 * @property fullscreenStartupEnabled Whether the full-screen ad at startup is enabled.
 * @property appOpenResumeEnabled Whether the ad on returning to the app is enabled.
 * @property allowUsageWithoutConsent Whether using ads without consent is allowed.
 */
data class AdSafetyLatch(
    val adsEnabled: Boolean,
    val bannerEnabled: Boolean,
    val nativeEnabled: Boolean,
    val interstitialEnabled: Boolean,
    val rewardedEnabled: Boolean,
    val fullscreenStartupEnabled: Boolean,
    val appOpenResumeEnabled: Boolean,
    val allowUsageWithoutConsent: Boolean,
) {
    /**
     * Returns a new set in which a flag is enabled only if it is enabled both here and in [activated].
     */
    fun intersect(activated: AdRemoteConfigSnapshot): AdSafetyLatch {
        // Each flag is a logical AND, so the result can only switch flags off, never on. For
        // example, latch true with config false gives false, and latch false with config true also
        // gives false. Intersecting again with any later config keeps a cleared flag cleared.
        return AdSafetyLatch(
            adsEnabled = adsEnabled && activated.adsEnabled,
            bannerEnabled = bannerEnabled && activated.bannerEnabled,
            nativeEnabled = nativeEnabled && activated.nativeEnabled,
            interstitialEnabled = interstitialEnabled && activated.interstitialEnabled,
            rewardedEnabled = rewardedEnabled && activated.rewardedEnabled,
            fullscreenStartupEnabled = fullscreenStartupEnabled && activated.fullscreenStartupEnabled,
            appOpenResumeEnabled = appOpenResumeEnabled && activated.appOpenResumeEnabled,
            allowUsageWithoutConsent = allowUsageWithoutConsent && activated.allowUsageWithoutConsent,
        )
    }

    /**
     * Returns a copy of [baseline] with the flags of this set.
     */
    fun applyTo(baseline: AdRemoteConfigSnapshot): AdRemoteConfigSnapshot {
        // The flags are replaced, not combined. A flag that is false in baseline becomes true if
        // it is true here, so intersect with the same config first to keep narrowing. Timing
        // values, the floor profile and firstSessionAdFreeEnabled pass through from baseline
        // unchanged.
        // The Java constructor takes its arguments in this order, by position.
        return AdRemoteConfigSnapshot(
            baseline.startupFullscreenThresholdMillis,
            baseline.appOpenResumeMinBackgroundSeconds,
            baseline.gracePeriodMinutes,
            baseline.fullscreenGlobalCooldownSeconds,
            baseline.firstSessionAdFreeTimeoutMinutes,
            baseline.ecpmFloorProfile,
            baseline.startupFullscreenType,
            adsEnabled,
            bannerEnabled,
            nativeEnabled,
            interstitialEnabled,
            rewardedEnabled,
            fullscreenStartupEnabled,
            appOpenResumeEnabled,
            allowUsageWithoutConsent,
            baseline.firstSessionAdFreeEnabled,
        )
    }
}
