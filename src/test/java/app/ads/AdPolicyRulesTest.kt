/*
 * Checks how AdEligibilityEvaluator turns consent, premium status, the kill switch and an ad-free
 * window into one AdAccessState, and that AdPolicyStateHolder keeps ads off once a config has
 * turned them off. The helpers build positional snapshots in which only the flag under test
 * changes. The evaluator gets a clock frozen at 1_000, so the ad-free window checks do not depend
 * on the real time.
 */
package app.ads

import app.ads.eligibility.AdEligibilityEvaluator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AdPolicyRulesTest {
    /**
     * Builds a remote config snapshot positionally, with every field fixed except adsEnabled.
     */
    private fun remote(adsEnabled: Boolean) = AdRemoteConfigSnapshot(
        5000, 15, 0, 15, 15, EcpmFloorProfile.MEDIUM, AdVariant.INTERSTITIAL,
        adsEnabled, true, true, true, true, true, true, false, false,
    )

    private val policy = AdServingPolicySnapshot(
        true, true, true, true, true, true, AdVariant.INTERSTITIAL, 5000, true, 15_000, 15_000, false,
        0, EcpmFloorProfile.MEDIUM, false, 15,
    )

    /**
     * Builds a runtime state on top of the shared policy, varying only consent, premium, the
     * policy's kill switch and the ad-free deadline.
     */
    private fun runtime(consentGiven: Boolean, premium: Boolean = false, adsEnabled: Boolean = true, adFreeUntil: Long? = null) =
        AdRuntimeState(
            InitStatus.NOT_INITIALIZED, null, AdConsentSnapshot(canRequestAds = consentGiven), premium,
            policy.copy(adsEnabled = adsEnabled), false, false, null, AdSuppressionState(), true,
            InstallStatus.MAIN_CONTENT, null, true, null, null, null, null, null, adFreeUntil, false, false,
        )

    private val evaluator = AdEligibilityEvaluator(object : AdClock { override fun now() = 1_000L })

    private fun reason(state: AdRuntimeState, kind: AdKind = AdKind.INTERSTITIAL) =
        evaluator.evaluateAdEligibility(state, kind).reason

    @Test
    fun adsWaitForConsent() {
        val before = evaluator.evaluateAdEligibility(runtime(consentGiven = false), AdKind.INTERSTITIAL)
        // The whole decision is compared, so without consent both flags must be false and the
        // reason must be CONSENT_REQUIRED.
        assertEquals(AdEligibilityDecision(false, false, AdAccessState.CONSENT_REQUIRED), before)
        assertEquals(AdAccessState.ELIGIBLE, reason(runtime(consentGiven = true)))
    }

    @Test
    fun adFreeUserAndKillSwitchGetNoAd() {
        assertEquals(AdAccessState.AD_FREE, reason(runtime(consentGiven = true, premium = true)))
        // The kill switch is checked first, so it wins over every other reason.
        assertEquals(AdAccessState.ADS_DISABLED, reason(runtime(consentGiven = false, premium = true, adsEnabled = false)))
        // With now at 1_000, a deadline of 2_000 still lies ahead, so the user is in the
        // first-session ad-free window.
        assertEquals(AdAccessState.FIRST_SESSION_AD_FREE, reason(runtime(consentGiven = true, adFreeUntil = 2_000L)))
        // A deadline equal to now (1_000) already counts as over, so ads become eligible again.
        assertEquals(AdAccessState.ELIGIBLE, reason(runtime(consentGiven = true, adFreeUntil = 1_000L)))
    }

    @Test
    fun killSwitchStaysOffForTheProcess() = runBlocking {
        val holder = AdPolicyStateHolder(remote(adsEnabled = true))
        assertFalse(holder.update(remote(adsEnabled = false)).adsEnabled)
        // A later config that switches ads back on cannot undo the kill switch.
        assertFalse(holder.update(remote(adsEnabled = true)).adsEnabled)
        // The kill switch leaves the other remote flags alone, so interstitials stay enabled in
        // the stored snapshot.
        assertEquals(true, holder.snapshot().interstitialEnabled)
    }
}
