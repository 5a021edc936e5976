/*
 * Plain immutable bundle of ad switches, timing limits in millis or minutes, startup variant and
 * floor profile.
 */
package app.ads

/**
 * This has the same fields as AdServingPolicySnapshot but no per-placement lookup.
 */
data class AdServingPolicy(
    val adsEnabled: Boolean,
    val bannerEnabled: Boolean,
    val interstitialEnabled: Boolean,
    val nativeEnabled: Boolean,
    val rewardedEnabled: Boolean,
    val fullscreenStartupEnabled: Boolean,
    val startupFullscreenType: AdVariant,
    val startupFullscreenThresholdMillis: Long,
    val resumeAppOpenEnabled: Boolean,
    val fullscreenGlobalCooldownMillis: Long,
    val resumeMinBackgroundMillis: Long,
    val allowUsageWithoutConsent: Boolean,
    val gracePeriodMinutes: Long,
    val ecpmFloorProfile: EcpmFloorProfile,
    val firstSessionAdFreeEnabled: Boolean,
    val firstSessionAdFreeTimeoutMinutes: Long
)
