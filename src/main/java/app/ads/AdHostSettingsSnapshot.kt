/*
 * Immutable bundle of ad host settings that are read together: global and per-format switches,
 * startup and resume fullscreen timing, consent, grace and first-session ad-free limits, and the
 * floor profile. No field has a default, so every value must be supplied, and only firstSeenMillis
 * may be null.
 */
package app.ads



internal data class AdHostSettingsSnapshot(
    val adsEnabled: Boolean,
    val showBannerAd: Boolean,
    val showInterstitialAd: Boolean,
    val showStartupFullscreenAd: Boolean,
    val startupFullscreenType: AdVariant,
    val startupFullscreenThresholdMillis: Long,
    val fullscreenGlobalCooldownSeconds: Long,
    val showAppOpenAdWhenResume: Boolean,
    val resumeAppOpenMinBackgroundSeconds: Long,
    val showNativeAd: Boolean,
    val showRewardedAd: Boolean,
    val allowUsageWithoutConsent: Boolean,
    val gracePeriodMinutes: Long,
    val isAdFreeUser: Boolean,
    val firstSeenMillis: Long?,
    val ecpmFloorProfile: EcpmFloorProfile,
    val firstSessionAdFreeEnabled: Boolean,
    val firstSessionAdFreeTimeoutMinutes: Long,
)
