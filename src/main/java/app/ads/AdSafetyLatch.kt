package app.ads

/**
 * Zestaw flag reklamowych, który może jedynie zawężać flagi z konfiguracji reklam.
 *
 * @property adsEnabled Czy reklamy są w ogóle włączone.
 * @property bannerEnabled Czy włączone są reklamy typu banner.
 * @property nativeEnabled Czy włączone są reklamy natywne.
 * @property interstitialEnabled Czy włączone są reklamy pełnoekranowe między ekranami.
 * @property rewardedEnabled Czy włączone są reklamy z nagrodą.
 * @property fullscreenStartupEnabled Czy włączona jest reklama pełnoekranowa przy starcie.
 * @property appOpenResumeEnabled Czy włączona jest reklama przy powrocie do aplikacji.
 * @property allowUsageWithoutConsent Czy dozwolone jest korzystanie z reklam bez zgody.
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
     * Zwraca nowy zestaw, w którym flaga jest włączona tylko wtedy, gdy jest włączona zarówno tutaj, jak i w [activated].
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
     * Zwraca kopię [baseline] z flagami tego zestawu.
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
