/*
 * Carries whether a fullscreen ad opportunity is allowed, and why.
 */
package app.ads

data class AdFullscreenOpportunityDecision(
    val allowed: Boolean,
    val reason: AdAccessState,
    val reasonDetail: String,
)
