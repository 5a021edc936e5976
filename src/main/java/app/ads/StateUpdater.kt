/*
 * Applies one of four fixed updates to the value it is invoked with, chosen by kind and shaped by
 * the payload and flag captured at construction. Branches 0 and 1 and the fallback return modified
 * copies. Branch 2 instead passes its argument to R0.w_2 calls and returns Unit.
 */
package app.ads

import schedule.AppSettings
import kotlin.jvm.internal.Ref

internal class StateUpdater(
    private val kind: Int,
    private val payload: Any?,
    private val flag: Boolean,
) : (Any?) -> Any? {
    constructor(flag: Boolean, label: String) : this(kind = 2, payload = label, flag = flag)

    override fun invoke(value: Any?): Any? = when (kind) {
        // Only a NATIVE slot gets isVisible set to flag; a missing slot or another format returns
        // the state as is.
        0 -> {
            val slotId = payload as InlineAdSlotId
            val aggregateState = value as AdAggregateState
            aggregateState.inlineStates[slotId]
                ?.takeIf { it.format == InlineAdFormat.NATIVE }
                ?.let { state ->
                    aggregateState.copy(
                        inlineStates = aggregateState.inlineStates
                            .plus(slotId to state.copy(isVisible = flag)),
                    )
                }
                ?: aggregateState
        }
        // Installs the new snapshot and clears the active flow and the inform step; a true flag
        // leaves onboarding pending, false marks it completed.
        1 -> {
            val snap = payload as AdConsentSnapshot
            val aggregate = value as AdAggregateState
            val runtime = aggregate.runtimeState
            aggregate.copy(
                runtimeState = runtime.copy(
                    consentSnapshot = snap,
                    suppressionState = runtime.suppressionState.copy(
                        activeFlow = AdFlow.NONE,
                        onboardingState = if (flag) {
                            OnboardingState.REQUIRED_PENDING
                        } else {
                            OnboardingState.COMPLETED
                        },
                        showsInformStep = false,
                    ),
                ),
            )
        }
        2 -> {
            val label = payload as String
            value as R0.y_2
            R0.w_2.d(value, flag)
            R0.w_2.c(value, 3)
            R0.w_2.b(value, label)
            Unit
        }
        else -> {
            // The ref's element is read at each invocation, so later writes to the ref are picked
            // up; the default sound is always turned off.
            val ref = payload as Ref.ObjectRef<String>
            (value as AppSettings).copy(
                miniMedEndCustomSoundName = ref.element,
                miniMedEndUseDefaultSound = false,
                isAdEnabled = flag,
            )
        }
    }
}
