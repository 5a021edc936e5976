/*
 * Coordinates the splash ad with a timeout that starts at construction, an ad request whose
 * deferred is settled by the first ad or by that timeout, and a one-time release that cancels ad
 * loading. Plain mutable flags are shared with the job classes to record progress. The StateFlow
 * tells the UI about release and timeout, and the SharedFlow carries one-off events.
 */
package app.splash

import app.ads.AdBase
import app.ads.AdController
import app.ads.Preloaded
import splash.SplashAdGate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SplashAdViewModel(val splashAdGate: SplashAdGate) : ViewModel() {

    val state = MutableStateFlow(SplashAdState(cleared = false, timedOut = false))

    val stateFlow: StateFlow<SplashAdState> = state.asStateFlow()

    /**
     * If nobody is collecting, the event is dropped. Up to four events can wait for slow
     * collectors; beyond that tryEmit returns false and the event is lost.
     */
    val events = MutableSharedFlow<SplashEvent>(extraBufferCapacity = 4)

    val eventFlow: SharedFlow<SplashEvent> = events.asSharedFlow()

    var adJob: Job? = null

    var skipped = false

    var loaded = false

    var cleared = false

    var started = false

    var timedOut = false

    var ready = false

    var deferredResult: CompletableDeferred<Boolean>? = null

    var timeoutJob: Job? = null

    init {
        // Launched at construction, so the timeout runs even if no ad is ever requested.
        viewModelScope.launch { SplashAdCancelJob(this@SplashAdViewModel).invoke() }
    }

    fun emit(event: SplashEvent) {
        if (cleared) return
        events.tryEmit(event)
    }

    fun release() {
        // The cleared flag makes a repeat call a no-op, and it also turns emit, onResult and
        // onAdRequest into no-ops.
        if (cleared) return
        cleared = true

        val controller = splashAdGate.controller as AdController
        controller.appOpenManager?.let {
            it.loadJob?.cancel()
            it.loadJob = null
        }
        controller.interstitialManager?.let {
            it.preloadJob?.cancel()
            it.preloadJob = null
        }

        adJob?.cancel()
        // This also resets timedOut, so observers see a released splash rather than a timeout.
        state.update { it.copy(cleared = true, timedOut = false) }
    }

    fun onResult(result: AdBase) {
        if (cleared) return
        skipped = false
        if (result is Preloaded) {
            release()
            return
        }
        release()
    }

    fun onAdRequest(eligible: Boolean, canLoad: Boolean) {
        if (cleared) return
        if (eligible) {
            started = true
            if (canLoad) {
                val result = CompletableDeferred<Boolean>()
                deferredResult = result
                // If the startup timeout has already fired, the request resolves to false at once
                // instead of waiting for an ad.
                if (timedOut) {
                    result.complete(false)
                } else {
                    timeoutJob = viewModelScope.launch { SplashAdDelayJob(this@SplashAdViewModel, result).invoke() }
                }
                viewModelScope.launch { SplashStateUpdater(this@SplashAdViewModel, result).invoke() }
            } else {
                // When the request is eligible but loading isn't allowed, timedOut is published
                // directly and no deferred is created.
                state.update { it.copy(timedOut = true) }
            }
        } else {
            // Setting skipped stops SplashAdCancelJob from calling release when its delay ends.
            skipped = true
            emit(OpenOnboarding)
        }
    }
}
