package app.ads.reducers

import app.ads.AdAggregateState
import app.ads.AdFlow
import app.ads.ConsentResultCode
import app.ads.OnboardingState

/**
 * The controller's fixed state changes, by kind (the same cases as ModelConverter 4, 5, 7 and 8,
 * which stays out of the build as a merged file): 4 privacy adapter missing, 5 clear the consent
 * message, 7 onboarding flow started, 8 skip the next resume app-open.
 */
class StoreReducer(private val kind: Int) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(state: AdAggregateState): AdAggregateState {
        val runtime = state.runtimeState
        return when (kind) {
            4 -> state.copy(runtimeState = runtime.copy(consentSnapshot = runtime.consentSnapshot.copy(reason = ConsentResultCode.SDK_UNAVAILABLE, message = "Privacy adapter not wired")))
            5 -> state.copy(runtimeState = runtime.copy(consentSnapshot = runtime.consentSnapshot.copy(message = null)))
            7 -> state.copy(runtimeState = runtime.copy(suppressionState = runtime.suppressionState.copy(activeFlow = AdFlow.ONBOARDING, onboardingState = OnboardingState.REQUIRED_PENDING)))
            8 -> state.copy(runtimeState = runtime.copy(shouldSkipNextResumeAppOpen = true))
            else -> state
        }
    }
}
