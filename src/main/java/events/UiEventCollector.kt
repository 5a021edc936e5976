package events

import app.splash.CheckResult
import app.splash.OpenOnboarding
import app.splash.SplashEvent
import kotlinx.coroutines.flow.FlowCollector
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

/** Turns the splash's events into the route the host opens next. */
class UiEventCollector(private val activity: MainHostActivity, private val kind: Int) : FlowCollector<SplashEvent> {
    override suspend fun emit(value: SplashEvent) {
        when (value) {
            OpenOnboarding -> activity.hostStateFlow.value = "ad-consent-flow"
            CheckResult -> activity.hostStateFlow.value = "main"
        }
    }
}
