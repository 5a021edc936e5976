/*
 * Holds the ad system's settings as one immutable value with a default for every field. Callers
 * set only what differs by name, and copy() makes a changed variant.
 */
package app.ads

/**
 * Durations are plain Long counts in the unit the name gives. By default the startup threshold is
 * 5,000 ms, the global fullscreen cooldown and the minimum background time before resume are
 * 15,000 ms each, and the first-session ad-free timeout is 15 minutes.
 */
data class AdSystemConfig(
    val isDebug: Boolean = false,
    val testDeviceIds: List<String> = emptyList(),
    val gracePeriodMinutes: Long = 0L,
    val appName: String = "",
    val adsEnabled: Boolean = true,
    val bannerEnabled: Boolean = true,
    val interstitialEnabled: Boolean = true,
    val nativeEnabled: Boolean = true,
    val rewardedEnabled: Boolean = true,
    val allowUsageWithoutConsent: Boolean = false,
    val fullscreenStartupEnabled: Boolean = true,
    val startupFullscreenType: AdVariant = AdVariant.INTERSTITIAL,
    val startupFullscreenThresholdMillis: Long = 5_000L,
    val resumeAppOpenEnabled: Boolean = true,
    val fullscreenGlobalCooldownMillis: Long = 15_000L,
    val resumeMinBackgroundMillis: Long = 15_000L,
    val consentDebugEnabled: Boolean = false,
    val consentDebugGeography: SubComponent = SubComponent.EEA,
    val consentTestDeviceIds: List<String> = emptyList(),
    val trackGa4ConsentStatus: Boolean = false,
    val ecpmFloorProfile: EcpmFloorProfile = EcpmFloorProfile.MEDIUM,
    val firstSessionAdFreeEnabled: Boolean = false,
    val firstSessionAdFreeTimeoutMinutes: Long = 15,
    val trustObtainedConsent: Boolean = true,
)
