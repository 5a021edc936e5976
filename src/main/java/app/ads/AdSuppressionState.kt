package app.ads

/**
 * Inputs for ad suppression: the active flow, the onboarding state and the privacy flow flags.
 */
data class AdSuppressionState(
    val activeFlow: AdFlow = AdFlow.NONE,
    val onboardingState: OnboardingState = OnboardingState.NOT_REQUIRED,
    val isPrivacyFlowPending: Boolean = false,
    val showsInformStep: Boolean = false,
)
