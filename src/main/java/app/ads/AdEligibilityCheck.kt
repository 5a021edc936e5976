/*
 * Decides whether an app-open ad opportunity is allowed and returns an
 * AdAppOpenOpportunityDecision with a reason. The three untyped arguments are cast to runtime,
 * session and placement state. The inline resume check tests, in order, the policy switch, a
 * recorded background entry, the time spent in the background and the runtime safety flag, and the
 * first test that fails supplies the reason.
 */
package app.ads

/**
 * Kind 0 delegates the check to eligibilityRule; any other kind applies the resume app-open checks.
 */
class AdEligibilityCheck(val source: AppOpenAdManager, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A null argument or one of another type makes these casts throw, so callers must pass
        // runtime, session and placement in this order.
        val runtime = p1 as AdRuntimeState
        val session = p2 as AdAppOpenSessionState
        val placement = p3 as AdPlacementState
        if (kind == 0) {
            return source.eligibilityRule.checkAppOpenEligibility(runtime, session, placement)
        }
        return run {
            source.eligibilityRule.run {
                val policy = runtime.servingPolicy
                if (!policy.resumeAppOpenEnabled) {
                    AdAppOpenOpportunityDecision(false, PlacementReason.PLACEMENT_DISABLED)
                } else {
                    val background = session.lastBackgroundedAt
                    // A missing background timestamp gets the same reason as a background stay
                    // that was too short.
                    if (!session.hasEnteredBackgroundSinceLaunch || background == null) {
                        AdAppOpenOpportunityDecision(false, PlacementReason.NOT_BACKGROUNDED_LONG_ENOUGH)
                    } else {
                        // Example: backgrounded at 10000 ms, now 12500 ms, minimum 3000 ms gives
                        // elapsed 2500, so NOT_BACKGROUNDED_LONG_ENOUGH; a negative configured
                        // minimum counts as 0.
                        val elapsed = clock.now() - background
                        val minimum = policy.resumeMinBackgroundMillis.coerceAtLeast(0L)
                        when {
                            elapsed < minimum -> AdAppOpenOpportunityDecision(false, PlacementReason.NOT_BACKGROUNDED_LONG_ENOUGH)
                            !runtime.isSafeForAppOpen -> AdAppOpenOpportunityDecision(false, PlacementReason.UNSAFE_CONTEXT)
                            else -> AdAppOpenOpportunityDecision(true, PlacementReason.ALLOWED)
                        }
                    }
                }
            }
        }
    }
}
