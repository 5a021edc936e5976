/*
 * Immutable serving settings with a lookup that maps each placement to the switch governing it.
 */
package app.ads

data class AdServingPolicySnapshot(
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
) {
    /**
     * This when is an exhaustive expression over AdKind with no else, so a new AdKind value fails
     * to compile until it gets a branch.
     */
    fun isEnabledFor(placement: AdKind): Boolean {
        return when (placement) {
            // App-open is on if resume app-open is on, or if startup fullscreen is on with the
            // APP_OPEN type. With resume off and startup on as INTERSTITIAL, the result is false.
            AdKind.APP_OPEN -> resumeAppOpenEnabled ||
                (fullscreenStartupEnabled && startupFullscreenType == AdVariant.APP_OPEN)
            AdKind.INTERSTITIAL -> interstitialEnabled
            AdKind.NATIVE -> nativeEnabled
            AdKind.BANNER -> bannerEnabled
            AdKind.REWARDED -> rewardedEnabled
        }
    }
}
