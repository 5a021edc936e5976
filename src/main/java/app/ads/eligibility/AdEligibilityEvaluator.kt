package app.ads.eligibility

import app.ads.AdAccessState
import app.ads.AdClock
import app.ads.AdEligibilityDecision
import app.ads.AdKind
import app.ads.AdRuntimeState

/**
 * Decides whether the Mobile Ads SDK may start and whether an ad of a kind may be requested. The
 * first rule that applies gives the reason: ads switched off by remote config, an ad-free user,
 * consent not given (unless remote config allows ads without it), the format switched off, the
 * session grace period, then the first-session ad-free window.
 */
class AdEligibilityEvaluator(private val clock: AdClock) {

    fun evaluateAdEligibility(runtime: AdRuntimeState, kind: AdKind): AdEligibilityDecision {
        val policy = runtime.servingPolicy
        val consentGiven = runtime.consentSnapshot.canRequestAds || policy.allowUsageWithoutConsent
        val adFreeUntil = runtime.firstSessionAdFreeUntilMillis
        return when {
            !policy.adsEnabled -> AdEligibilityDecision(false, false, AdAccessState.ADS_DISABLED)
            runtime.isPremium -> AdEligibilityDecision(false, false, AdAccessState.AD_FREE)
            !consentGiven -> AdEligibilityDecision(false, false, AdAccessState.CONSENT_REQUIRED)
            !policy.isEnabledFor(kind) -> AdEligibilityDecision(true, false, AdAccessState.PLACEMENT_DISABLED)
            runtime.isSessionGracePeriodActive -> AdEligibilityDecision(true, false, AdAccessState.GRACE_PERIOD)
            adFreeUntil != null && clock.now() < adFreeUntil ->
                AdEligibilityDecision(true, false, AdAccessState.FIRST_SESSION_AD_FREE)
            else -> AdEligibilityDecision(true, true, AdAccessState.ELIGIBLE)
        }
    }
}
