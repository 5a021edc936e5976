/*
 * Reducer that rewrites only the suppression state inside the aggregate ad state and copies every
 * other field unchanged.
 */
package app.ads

internal class ConsentUpdateFunction(
    private val onboardingEnabled: Boolean,
    private val gdprRequired: Boolean,
) : (AdAggregateState) -> AdAggregateState {

    /**
     * With onboarding enabled, the flow becomes ONBOARDING and onboarding is REQUIRED_PENDING.
     * Otherwise the flow is NONE and onboarding counts as COMPLETED. The inform step shows exactly
     * when GDPR is required.
     */
    override fun invoke(current: AdAggregateState): AdAggregateState =
        current.copy(
            runtimeState = current.runtimeState.copy(
                suppressionState = current.runtimeState.suppressionState.copy(
                    activeFlow = if (onboardingEnabled) AdFlow.ONBOARDING else AdFlow.NONE,
                    onboardingState = if (onboardingEnabled) OnboardingState.REQUIRED_PENDING else OnboardingState.COMPLETED,
                    showsInformStep = gdprRequired,
                ),
            ),
        )
}
