package ad.flow

import app.focus.FocusTarget
import ui.components.UiAction

class AdRequestRunner(
    private val controller: PlacementScheduler,
    private val config: PlacementConfig,
) {

    /**
     * Builds a new action on every call and suspends until the controller has handled it.
     */
    suspend operator fun invoke(paywall: FocusTarget) {
        // 26 selects the kind of action built for this paywall and config
        val action = UiAction(26, paywall, config)
        controller(action)
    }
}
