/*
 * Preloads interstitial ads and shows the startup interstitial by handing both jobs to one
 * Preloader. That Preloader is built from the shared scope, store, clock and eligibility
 * evaluator. Preloading supplies the adapter's load method as the loader. Both paths pass
 * preloadIfEligible as the follow-up, which lets the preloader start the next load.
 */
package app.ads

import ad.helper.InterstitialAdManager
import android.app.Activity
import app.dispatch.ShowEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class InterstitialManager(
    private val scope: CoroutineScope,
    private val store: AdStateStore,
    private val config: AdsConfig,
    private val adapter: InterstitialAdManager,
    private val clock: Clock,
    private val eligibilityResolver: EligibilityEvaluator
) {
    private val preloader = Preloader(scope, store, clock, eligibilityResolver)

    var preloadJob: Job? = null

    fun preloadIfEligible() {
        preloader.preload(AdKind.INTERSTITIAL, config, adapter::loadInterstitial, ::preloadIfEligible)
    }

    /**
     * The startup request uses the STARTUP_INTERSTITIAL channel, takes the config as its readiness
     * policy and is marked not user-initiated. Its outcome reaches onResult.
     */
    fun showStartupInterstitial(activity: Activity, onResult: (ShowResult) -> Unit) {
        preloader.show(
            ShowRequest(
                placement = AdKind.INTERSTITIAL,
                channel = AdChannel.STARTUP_INTERSTITIAL,
                readinessPolicy = config,
                evaluate = ShowEvaluator(this),
                isUserInitiated = false,
                onResult = onResult
            ),
            AdDisplayCallback(this, activity, 1),
            ::preloadIfEligible
        )
    }
}
