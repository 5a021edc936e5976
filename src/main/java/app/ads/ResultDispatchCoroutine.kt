package app.ads

import app.bridge.AppBridge
import app.ads.ui.MultiCaseLambda
import app.core.ActionHolder
import app.ui.compose.ComposeAction

// Initializes ads, publishes the result and runs the action when it succeeded.
suspend fun ActionHolder.resultDispatchCoroutine(input: AdSystemConfig) {
    val result = (this.bridge as AppBridge).initializeAds(input)
    // Dispatched before the success check, so failures are published too; the action runs only
    // afterward.
    this.dispatcher.dispatch(MultiCaseLambda(result, 6))
    if (result.isSuccess) {
        (this.action as ComposeAction).invoke()
    }
}
