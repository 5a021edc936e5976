package app.flow2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AdController
import app.bell2.BellListScreen
import app.bell2.BellViewModel

/**
 * Content of the "ad-consent-flow" (kind 0) and "bell-list/{target}" (kind 1) destinations;
 * ComposableScreenAdapter is its compiled form.
 */
class FlowRoute(
    private val screenModel: AdController,
    private val navigator: Any,
    private val callback: Function<*>,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun content() {
        if (kind == 0) {
            AdConsentFlowContent(screenModel, navigator as androidx.navigation.NavController, callback as (Any?) -> Unit)
        } else {
            // The bell list's view model belongs to its back stack entry, which holds "target".
            BellListScreen(hiltViewModel<BellViewModel>(), callback as () -> Unit)
        }
    }
}
