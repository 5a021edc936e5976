/*
 * Readiness policy for startup fullscreen ads that adds variant-specific checks on top of the
 * inherited ReadinessPolicy rules. Variant 0 also requires app-open ads to be enabled in the
 * serving policy before it defers to the base check. Any other variant uses the base check
 * unchanged. Two separate helpers decide, from the serving policy alone, whether the startup
 * fullscreen slot may be an app-open ad or an interstitial.
 */
package app.ads

import app.policy.ReadinessPolicy

class PlacementEligibilityRule(
    clock: AdClock,
    val variant: Int,
) : ReadinessPolicy(clock) {

    /**
     * A no-op change hook, reached only when the variant is 0.
     */
    private fun onRuntimeStateChanged(
        runtimeState: AdRuntimeState,
        placementState: AdPlacementState,
    ) = Unit

    /**
     * A no-op change hook, reached for every variant other than 0.
     */
    private fun onPlacementStateChanged(
        runtimeState: AdRuntimeState,
        placementState: AdPlacementState,
    ) = Unit

    // Variant 0 additionally requires app-open ads to be enabled in the serving policy.
    override fun isReady(
        runtimeState: AdRuntimeState,
        placementState: AdPlacementState,
    ): Boolean = when (variant) {
        0 -> runtimeState.servingPolicy.isEnabledFor(AdKind.APP_OPEN) && super.isReady(runtimeState, placementState)
        else -> super.isReady(runtimeState, placementState)
    }

    /**
     * Ignores session and placement state. The result is eligible only when startup fullscreen is
     * on and its type is APP_OPEN. For example, type INTERSTITIAL yields false with
     * PLACEMENT_DISABLED.
     */
    fun checkAppOpenEligibility(
        runtimeState: AdRuntimeState,
        sessionState: AdAppOpenSessionState,
        placementState: AdPlacementState,
    ): AdAppOpenOpportunityDecision {
        val policy = runtimeState.servingPolicy
        return when {
            !policy.fullscreenStartupEnabled -> AdAppOpenOpportunityDecision(false, PlacementReason.PLACEMENT_DISABLED)
            policy.startupFullscreenType != AdVariant.APP_OPEN ->
                AdAppOpenOpportunityDecision(false, PlacementReason.PLACEMENT_DISABLED)

            else -> AdAppOpenOpportunityDecision(true, PlacementReason.ALLOWED)
        }
    }

    override fun onChanged(
        runtimeState: AdRuntimeState,
        placementState: AdPlacementState,
    ): Unit = when (variant) {
        0 -> onRuntimeStateChanged(runtimeState, placementState)
        else -> onPlacementStateChanged(runtimeState, placementState)
    }

    companion object {
        /**
         * Interstitial counterpart of the app-open check. It needs no instance or variant and also
         * ignores placement state. Its string detail repeats the access-state name.
         */
        fun checkInterstitialEligibility(
            runtimeState: AdRuntimeState,
            placementState: AdPlacementState,
        ): AdFullscreenOpportunityDecision {
            val policy = runtimeState.servingPolicy
            return when {
                !policy.fullscreenStartupEnabled ->
                    AdFullscreenOpportunityDecision(false, AdAccessState.PLACEMENT_DISABLED, "PLACEMENT_DISABLED")

                policy.startupFullscreenType != AdVariant.INTERSTITIAL ->
                    AdFullscreenOpportunityDecision(false, AdAccessState.PLACEMENT_DISABLED, "PLACEMENT_DISABLED")

                else -> AdFullscreenOpportunityDecision(true, AdAccessState.ELIGIBLE, "ELIGIBLE")
            }
        }
    }
}
