package app.ads.actions

import app.ads.AdAggregateState
import app.ads.AdConsentSnapshot
import app.ads.AdServingPolicySnapshot
import app.ads.privacy.PrivacyIntegration
import app.ads.state.AdStateStore
import kotlin.jvm.internal.Ref

/**
 * Actions bound to one value: 3 admits one consent request at a time (the ref says whether this
 * one may run), 4 ends the request with its consent snapshot and reconciles eligibility, 7 applies
 * a serving policy.
 */
class BoundAction(private val value: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            3 -> {
                val state = input as AdAggregateState
                if (state.runtimeState.suppressionState.isPrivacyFlowPending) return state
                (value as Ref.BooleanRef).element = true
                return state.copy(runtimeState = state.runtimeState.copy(suppressionState = state.runtimeState.suppressionState.copy(isPrivacyFlowPending = true)))
            }
            4 -> {
                val integration = value as PrivacyIntegration
                // The form's end hands its snapshot in a Result (ConsentSdkWrapper.finishForm).
                val snapshot = (if (input is Result<*>) input.getOrThrow() else input) as AdConsentSnapshot
                (integration.second as AdStateStore).dispatch { state ->
                    state.copy(runtimeState = state.runtimeState.copy(consentSnapshot = snapshot, suppressionState = state.runtimeState.suppressionState.copy(isPrivacyFlowPending = false)))
                }
                integration.controller.reconcileRuntimeEligibilityInputs()
                return Unit
            }
            7 -> {
                val state = input as AdAggregateState
                return state.copy(runtimeState = state.runtimeState.copy(servingPolicy = value as AdServingPolicySnapshot))
            }
        }
        return input
    }
}
