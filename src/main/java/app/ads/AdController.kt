/*
 * Coordinates ad serving around one AdStateStore: the privacy, inline native and banner flows
 * built here share the store, the coroutine scope and one AdEligibilityEvaluator, and public
 * StateFlows are derived from the store's state. Consent runs in two steps. requestConsentInfo
 * asks the User Messaging Platform for a consent update, and requestConsentForm runs
 * showConsentForm once, sharing one job among concurrent callers and caching its result. After
 * consent, premium or settings change, reconcileRuntimeEligibilityInputs re-checks eligibility. It
 * schedules fullscreen preloads and then loads or resets every inline slot. The manager and
 * integration properties start null, and each method that uses them handles the null case.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.actions.BoundAction
import app.ads.callbacks.InterstitialCallback
import app.ads.consent.ConsentSdkWrapper
import app.ads.eligibility.AdEligibilityEvaluator
import ad.helper.AppOpenAdManager as AppOpenAdCache
import ad.helper.InterstitialAdManager as InterstitialAdCache
import app.ads.flow.OnboardingIntegration
import app.ads.listeners.ConsentErrorListener
import ad.helper.OnboardingPrefs
import app.ads.privacy.PrivacyIntegration
import app.ads.reducers.StoreReducer
import app.ads.sdk.BannerAdCache
import ad.helper.ConsentInfoListener
import ad.helper.NativeAdLoader
import app.ads.sdk.RewardedAdCache
import app.ads.state.AdStateStore
import app.ads.state.BannerFlow
import app.ads.units.AdUnitRegistry
import app.ads.updates.BoundUpdate
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Takes two OnboardingPrefs parameters: adPrefs is kept as a property, while onboardingPrefs is
 * only handed to privacyIntegration.
 */
class AdController(
    val store: AdStateStore,
    clock: AdClock,
    val scope: CoroutineScope,
    val appOpenAds: AppOpenAdCache,
    val fullscreenAds: InterstitialAdCache,
    val consentSdk: ConsentSdkWrapper,
    val adPrefs: OnboardingPrefs,
    val nativeAdCache: NativeAdLoader?,
    val bannerAds: BannerAdCache?,
    val rewardedAds: RewardedAdCache,
    onboardingPrefs: OnboardingPrefs,
    val adUnitRegistry: AdUnitRegistry?,
) : AdControllerApi, AdHost {
    /**
     * Stays null until assigned; reconcileRuntimeEligibilityInputs then skips the app-open
     * preload.
     */
    var appOpenManager: AppOpenAdManager? = null
    /**
     * When null, showInterstitial records a FAILED attempt and reports AttemptFailed instead of
     * showing.
     */
    var interstitialManager: InterstitialAdManager? = null
    /**
     * Is a separate property from privacyIntegration below; requestConsentInfo and showConsentForm
     * read this one and fail or return early when it is null.
     */
    var consentIntegration: PrivacyIntegration? = null
    var onboardingIntegration: OnboardingIntegration? = null
    /**
     * Holds the consent form job while it runs, so concurrent requestConsentForm callers await the
     * same Deferred.
     */
    var initJob: Deferred<LegacyConsentResult>? = null
    /**
     * Once set, requestConsentForm returns this value and never runs the form again, whatever the
     * result was.
     */
    var cachedResult: LegacyConsentResult? = null

    val clock: AdClock = clock
    var config: AdSystemConfig = AdSystemConfig()

    /**
     * One instance judges eligibility for the privacy, inline and banner flows and the debug
     * snapshot, so all of them use the same clock.
     */
    val eligibilityEvaluator = AdEligibilityEvaluator(clock)

    /**
     * Its fields are positional. refreshConsentState later casts first back to the store and
     * second to the scope, so the order of these assignments must stay as it is.
     */
    val privacyIntegration: PrivacyIntegration = PrivacyIntegration().apply {
        first = store
        second = scope
        third = eligibilityEvaluator
        fourth = onboardingPrefs
        fifth = ControllerCallback(this@AdController, 1)
        sixth = this@AdController::reconcileRuntimeEligibilityInputs
    }
    /**
     * Guards initJob and cachedResult in requestConsentForm.
     */
    val updateMutex = Mutex()

    /**
     * Other methods cast first back to AdStateStore and second to NativeAdLoader?, so these
     * positions must stay aligned.
     */
    val inlineFlow: OnboardingIntegration = OnboardingIntegration(0).apply {
        first = store
        second = nativeAdCache
        third = scope
        fourth = SlotLoadTracker()
        fifth = eligibilityEvaluator
    }

    /**
     * Gets its own SlotLoadTracker, so banner load tracking is kept apart from the native tracker
     * in inlineFlow.
     */
    val bannerFlow: BannerFlow = BannerFlow().apply {
        store = this@AdController.store
        bannerAds = this@AdController.bannerAds
        scope = this@AdController.scope
        loadTracker = SlotLoadTracker()
        eligibilityEvaluator = this@AdController.eligibilityEvaluator
    }

    /**
     * Eager sharing keeps value current from construction; the seed is read straight from the
     * store so no emission is needed first.
     */
    val runtimeState: StateFlow<AdRuntimeState> =
        store.state.map { it.runtimeState }.stateIn(scope, SharingStarted.Eagerly, store.state.value.runtimeState)

    val inlineSlotStates: StateFlow<Map<InlineAdSlotId, InlineAdState>> =
        store.state.map { it.inlineStates }.stateIn(scope, SharingStarted.Eagerly, store.state.value.inlineStates)

    init {
        store.state.map { it.placementStates }
            .stateIn(scope, SharingStarted.Eagerly, store.state.value.placementStates)
        store.state.map { it.latestTraces }
            .stateIn(scope, SharingStarted.Eagerly, store.state.value.latestTraces)
    }

    /**
     * Declared after eligibilityEvaluator, because the initial buildDebugSnapshot call needs that
     * property already initialised. The snapshot is rebuilt on every store emission.
     */
    val debugSnapshot: StateFlow<AdDebugSnapshot> =
        store.state.map { buildDebugSnapshot(it) }.stateIn(scope, SharingStarted.Eagerly, buildDebugSnapshot(store.state.value))

    /**
     * Returns FlowFailure, FlowSkipped or FlowDone. The store is told the outcome through numbered
     * StoreReducer and ConsentUpdateFunction dispatches.
     */
    private suspend fun showConsentForm(activity: Activity): LegacyConsentResult {
        val store = this.store
        val activeFlow = store.state.value.runtimeState.suppressionState.activeFlow
        // Only NONE or ONBOARDING may be active; any other active flow rejects the request before
        // anything is dispatched.
        if (activeFlow != AdFlow.NONE && activeFlow != AdFlow.ONBOARDING) {
            return FlowFailure(FlowResultCode.CONFLICTING_ACTIVE_FLOW)
        }
        store.dispatch(StoreReducer(7))
        val privacy = consentIntegration
        if (privacy == null) {
            store.dispatch(StoreReducer(4))
            return FlowFailure(FlowResultCode.PRIVACY_INTEGRATION_UNAVAILABLE)
        }
        val onboarding = onboardingIntegration
            ?: return FlowFailure(FlowResultCode.ONBOARDING_INTEGRATION_UNAVAILABLE)
        // Runs only after both integrations are found, so requestConsent is never called on a
        // partly wired setup.
        store.dispatch(StoreReducer(5))
        privacy.requestConsent(activity)

        // Reads back the positional fields of the onboarding integration: second is the prefs,
        // third is the callback that reaches this controller's config, and first is the store.
        val prefs = onboarding.second as OnboardingPrefs
        val currentConfig = (onboarding.third as ControllerCallback).controller.config
        val onboardingStore = onboarding.first as AdStateStore
        val runtime = onboardingStore.state.value.runtimeState
        val policy = runtime.servingPolicy
        val consent = runtime.consentSnapshot
        val status = consent.status
        // Grace period blocks ads only when it is both resolved and active. For example, resolved
        // true and active false still gives adsAllowed true when ads are enabled and the user is
        // not premium.
        val adsAllowed = policy.adsEnabled && !runtime.isPremium &&
            (!runtime.isSessionGracePeriodResolved || !runtime.isSessionGracePeriodActive)
        val sharedPreferences = prefs.prefs
        val repromptRequired = sharedPreferences.getBoolean("consent_reprompt_required", false)
        // Whether the consent form still has to be shown, by consent status ordinal
        val formRequired = when (status.ordinal) {
            0, 1, 3 -> true
            2, 4, 5 -> false
            // Status 6 needs the form again if a reprompt was flagged or the config does not trust
            // consent already obtained.
            6 -> repromptRequired || !currentConfig.trustObtainedConsent
            // Status 7 needs the form when ads still cannot be requested, or when a reprompt was
            // flagged.
            7 -> !consent.canRequestAds || repromptRequired
            else -> throw NoWhenBranchMatchedException()
        }
        // Inform-only applies when ads are allowed but the user has not yet been informed and no
        // form or privacy options are required. Example: adsAllowed true, ad_informed false,
        // privacyOptionsRequired false, status 2 gives informOnly true.
        val informOnly = adsAllowed &&
            !sharedPreferences.getBoolean("ad_informed", false) &&
            !consent.privacyOptionsRequired &&
            !formRequired &&
            status != ConsentPhase.ERROR
        // The flow is shown only when ads are allowed and there is something to show; both flags
        // go to the store together.
        val showFlow = adsAllowed && (informOnly || formRequired)
        onboardingStore.dispatch(ConsentUpdateFunction(showFlow, informOnly))
        if (showFlow) {
            // Re-evaluates eligibility before returning, so slots and preloads react to the new
            // consent state.
            reconcileRuntimeEligibilityInputs()
            return FlowDone
        }
        // Re-read after the dispatches. The reason is picked in priority order: with ads disabled
        // and premium both true, the result is ADS_DISABLED.
        val latest = store.state.value.runtimeState
        val reason = when {
            !latest.servingPolicy.adsEnabled -> FlowAccessReason.ADS_DISABLED
            latest.isPremium -> FlowAccessReason.PREMIUM
            latest.isSessionGracePeriodResolved && latest.isSessionGracePeriodActive -> FlowAccessReason.GRACE_PERIOD
            else -> FlowAccessReason.FLOW_NOT_REQUIRED
        }
        return FlowSkipped(reason)
    }

    /**
     * Writes mutableState directly under store.lock instead of dispatching. The placement's
     * attempt is closed as FAILED with the current clock time.
     */
    fun emitFailure(placement: AdKind) {
        val store = this.store
        synchronized(store.lock) {
            val state = store.mutableState
            val current = state.value
            state.value = AttemptReducers.finishAttempt(
                current,
                placement,
                clock.now(),
                AttemptResult.FAILED,
                "Manager or adapter not wired",
            )
        }
    }

    /**
     * Works on inlineFlow's store: it records the surface config, dispatches InlineLoadRequest
     * with true, then reconcileSlot loads through inlineFlow only once the SDK is initialised.
     */
    fun loadBanner(slotId: InlineAdSlotId, capabilities: InlineSurfaceConfig) {
        val flowStore = inlineFlow.first as AdStateStore
        flowStore.dispatch(BoundUpdate(2, slotId, capabilities))
        flowStore.dispatch(InlineLoadRequest(0, slotId, true))
        reconcileSlot(slotId)
    }

    /**
     * Binds only when the slot has both a cached ad and a fresh load record. Otherwise it destroys
     * any cached ad for the slot, drops its record and logs an error.
     */
    fun bindNativeAd(slotId: InlineAdSlotId, container: FrameLayout) {
        val cache = nativeAdCache ?: return
        val adViews = cache.views
        val ads = cache.ads
        val ad = ads[slotId]
        val records = cache.records
        val record = records[slotId]
        if (ad != null && record != null && cache.freshness.isFresh(record)) {
            // Clears the container first, so only the new ad view is left in it.
            container.removeAllViews()
            val context = container.context
            val adView = NativeAdLoader.createNativeAdView(context)
            val headlineView = adView.headlineView as? TextView
            headlineView?.text = ad.headline
            val bodyView = adView.bodyView as? TextView
            if (bodyView != null) {
                bodyView.text = ad.body ?: ""
                // Blank or missing optional assets are set to empty text and hidden with GONE, so
                // they take no space in the layout.
                bodyView.visibility = if (!ad.body.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            val iconView = adView.iconView as? ImageView
            if (iconView != null) {
                val drawable = ad.icon?.drawable
                iconView.setImageDrawable(drawable)
                // A null icon drawable hides the icon view instead of showing an empty image.
                iconView.visibility = if (drawable == null) View.GONE else View.VISIBLE
            }
            val advertiserView = adView.advertiserView as? TextView
            if (advertiserView != null) {
                advertiserView.text = ad.advertiser ?: ""
                advertiserView.visibility = if (!ad.advertiser.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            val callToActionView = adView.callToActionView as? Button
            if (callToActionView != null) {
                callToActionView.text = ad.callToAction ?: ""
                callToActionView.visibility = if (!ad.callToAction.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            val mediaView = adView.mediaView
            if (mediaView != null) {
                val mediaContent = ad.mediaContent
                // Visibility follows whether media content exists; setMediaContent is called in
                // both cases.
                mediaView.visibility = if (mediaContent != null) View.VISIBLE else View.GONE
                mediaView.setMediaContent(mediaContent)
            }
            // Called after every asset view is filled in.
            adView.setNativeAd(ad)
            // Detaches the slot's previous ad view from whatever parent holds it before the map
            // points at the new view, so each slot has at most one attached view.
            val previous = adViews[slotId]
            if (previous != null) {
                (previous.parent as? ViewGroup)?.removeView(previous)
            }
            adViews[slotId] = adView
            container.addView(adView)
            return
        }
        ads.remove(slotId)?.destroy()
        records.remove(slotId)
        Log.e("AdNative", "Cannot bind: No loaded NativeAd found for slot $slotId")
    }

    /**
     * InlineLoadRequest with false is dispatched first. BoundUpdate 3 then reports through
     * nativeLoaded whether a native ad was loaded. The view is always detached, but the ad is
     * destroyed only when that flag is true.
     */
    fun releaseNativeSlot(slotId: InlineAdSlotId) {
        val flow = inlineFlow
        val flowStore = flow.first as AdStateStore
        flowStore.dispatch(InlineLoadRequest(0, slotId, false))
        val nativeLoaded = Ref.BooleanRef()
        flowStore.dispatch(BoundUpdate(3, slotId, nativeLoaded))
        val cache = flow.second as NativeAdLoader?
        cache?.detach(slotId)
        if (nativeLoaded.element && cache != null) {
            cache.destroy(slotId)
        }
    }

    /**
     * BoundUpdate 5 fills pendingConfig only when a config must be applied. If it stays null,
     * nothing is launched; otherwise applyConsentConfig runs in privacyIntegration's scope.
     */
    fun refreshConsentState() {
        val pendingConfig = Ref.ObjectRef<AdSystemConfig?>()
        val sync = privacyIntegration
        (sync.first as AdStateStore).dispatch(BoundUpdate(5, sync, pendingConfig))
        val pending = pendingConfig.element ?: return
        (sync.second as CoroutineScope).launch { sync.applyConsentConfig(pending) }
    }

    /** Leaving for another app (the store, mail, a system screen): the next resume shows no app-open ad. */
    fun skipNextResumeAppOpen() = resetFlow()

    /**
     * Without consentIntegration it dispatches StoreReducer 4 and stops; otherwise it dispatches
     * StoreReducer 5.
     */
    fun requestConsentInfo(activity: Activity) {
        val privacy = consentIntegration
        val store = this.store
        if (privacy == null) {
            store.dispatch(StoreReducer(4))
            return
        }
        store.dispatch(StoreReducer(5))
        val current = consentIntegration
        if (current != null) {
            val requestAllowed = Ref.BooleanRef()
            (current.second as AdStateStore).dispatch(BoundAction(requestAllowed, 3))
            if (requestAllowed.element) {
                val sdk = current.third as ConsentSdkWrapper
                val currentConfig = (current.fifth as ControllerCallback).controller.config
                // The success and error listeners share one completion action, so both outcomes
                // end through the same BoundAction 4.
                val onFinished = BoundAction(current, 4)
                val consentInformation = UserMessagingPlatform.getConsentInformation(sdk.appContext)
                consentInformation.requestConsentInfoUpdate(
                    activity,
                    sdk.buildRequestParameters(sdk.withTestOverrides(currentConfig)),
                    ConsentInfoListener(consentInformation, activity, onFinished, sdk),
                    ConsentErrorListener(onFinished, sdk, consentInformation, 1),
                )
            }
        }
    }

    /**
     * The first check runs without the lock, and the second runs under it, so a result stored
     * meanwhile is still returned. A caller that finds initJob reuses it: two callers arriving
     * together await one job started with the first caller's activity.
     */
    suspend fun requestConsentForm(activity: Activity): LegacyConsentResult {
        cachedResult?.let { return it }
        val job = updateMutex.withLock {
            cachedResult?.let { return it }
            initJob ?: scope.async { showConsentForm(activity) }.also { initJob = it }
        }
        // Awaited outside the lock, so other callers are not blocked while the form is showing.
        val result = job.await()
        updateMutex.withLock {
            // Only the caller whose job is still current stores the result and clears initJob;
            // later callers then take the cached path.
            if (initJob === job) {
                initJob = null
                cachedResult = result
            }
        }
        return result
    }

    /**
     * Refreshes consent first. Only the native inlineFlow is asked to load, and only when the SDK
     * is initialised.
     */
    fun reconcileSlot(slotId: InlineAdSlotId) {
        refreshConsentState()
        if (store.state.value.runtimeState.sdkInitState == InitStatus.INITIALIZED) {
            inlineFlow.requestLoad(slotId)
        }
    }

    fun reconcileRuntimeEligibilityInputs() {
        val store = this.store
        // Dispatches ControllerUpdate 2 before 1, then refreshes consent, so eligibility below is
        // judged on the updated runtime state.
        store.dispatch(ControllerUpdate(this, 2))
        store.dispatch(ControllerUpdate(this, 1))
        refreshConsentState()
        if (store.state.value.runtimeState.sdkInitState == InitStatus.INITIALIZED) {
            val appOpen = appOpenManager
            if (appOpen != null) {
                // Each manager gets a scheduled preload through its coordinator, and the
                // preloadIfEligible calls below also try one at once.
                appOpen.coordinator.schedulePreload(AdKind.APP_OPEN, appOpen.adLoader, appOpen::preloadIfEligible)
            }
            val interstitial = interstitialManager
            if (interstitial != null) {
                interstitial.coordinator.schedulePreload(
                    AdKind.INTERSTITIAL,
                    interstitial.adLoader,
                    interstitial::preloadIfEligible,
                )
            }
            appOpenManager?.preloadIfEligible()
            interstitialManager?.preloadIfEligible()
        }

        // Runtime state is read once; every slot in the loop is judged against the same snapshot.
        val runtime = store.state.value.runtimeState
        for ((slotId, slotState) in store.state.value.inlineStates) {
            val format = slotState.format
            // Inline slot formats by ordinal: 0 is native, 1 is banner
            val kind = when (format.ordinal) {
                0 -> AdKind.NATIVE
                1 -> AdKind.BANNER
                else -> throw NoWhenBranchMatchedException()
            }
            val decision = eligibilityEvaluator.evaluateAdEligibility(runtime, kind)
            val reason = decision.reason
            val eligible = decision.canRequestAds

            if (!eligible) {
                // A FIRST_SESSION_AD_FREE refusal leaves the slot as it is. Any other reason
                // resets it, and the ad is destroyed only when the reset happened.
                if (reason != AdAccessState.FIRST_SESSION_AD_FREE) {
                    when (format.ordinal) {
                        0 -> {
                            // IdleSlotUpdater sets this ref whenever it rewrites the slot. Only then
                            // is the ad destroyed.
                            val slotReset = Ref.BooleanRef()
                            (inlineFlow.first as AdStateStore).dispatch(IdleSlotUpdater(slotId, reason, slotReset, 1))
                            if (slotReset.element) {
                                (inlineFlow.second as NativeAdLoader?)?.destroy(slotId)
                            }
                        }
                        1 -> {
                            val slotReset = Ref.BooleanRef()
                            bannerFlow.store.dispatch(IdleSlotUpdater(slotId, reason, slotReset, 0))
                            if (slotReset.element) {
                                bannerFlow.bannerAds?.destroy(slotId)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                continue
            }

            // Eligible slots request a load only once the SDK is initialised; each format goes to
            // its own flow.
            if (runtime.sdkInitState != InitStatus.INITIALIZED) continue
            when (format.ordinal) {
                0 -> inlineFlow.requestLoad(slotId)
                1 -> bannerFlow.requestLoad(slotId)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * onResult is always called, either directly with AttemptFailed when no manager is wired, or
     * through the ShowRequest handed to the coordinator. After the show, the coordinator receives
     * preloadIfEligible.
     */
    fun showInterstitial(activity: Activity, onResult: (AttemptTerminalState) -> Unit) {
        val manager = interstitialManager
        if (manager == null) {
            emitFailure(AdKind.INTERSTITIAL)
            onResult(AttemptFailed("Interstitial manager or adapter not wired"))
            return
        }
        manager.coordinator.show(
            ShowRequest(
                AdKind.INTERSTITIAL,
                AdChannel.INTERSTITIAL,
                PlacementEligibilityRule(clock, 1),
                InterstitialCallback(manager, 2),
                null,
                true,
                null,
                null,
                onResult,
                400,
            ),
            AdDisplayCallback(manager, activity, 0),
            manager::preloadIfEligible,
        )
    }

    /**
     * Unlike loadBanner, this dispatches to the controller's own store, sends the load request
     * before the surface config and triggers no load.
     */
    fun attachInlineSlot(slotId: InlineAdSlotId, surfaceConfig: InlineSurfaceConfig) {
        store.dispatch(InlineLoadRequest(0, slotId, true))
        store.dispatch(BoundUpdate(2, slotId, surfaceConfig))
    }

    fun detachInlineSlot(slotId: InlineAdSlotId) = releaseNativeSlot(slotId)

    fun requestInlineAd(slotId: InlineAdSlotId) = reconcileSlot(slotId)

    /**
     * Also backs skipNextResumeAppOpen.
     */
    fun resetFlow() {
        store.dispatch(StoreReducer(8))
    }

    /**
     * Copies the policy field by field into a snapshot whose constructor is positional, so the
     * argument order must match it. The copy is then dispatched with BoundAction 7.
     */
    override fun updateSettings(settings: AdServingPolicy) {
        val snapshot = AdServingPolicySnapshot(
            settings.adsEnabled,
            settings.bannerEnabled,
            settings.interstitialEnabled,
            settings.nativeEnabled,
            settings.rewardedEnabled,
            settings.fullscreenStartupEnabled,
            settings.startupFullscreenType,
            settings.startupFullscreenThresholdMillis,
            settings.resumeAppOpenEnabled,
            settings.fullscreenGlobalCooldownMillis,
            settings.resumeMinBackgroundMillis,
            settings.allowUsageWithoutConsent,
            settings.gracePeriodMinutes,
            settings.ecpmFloorProfile,
            settings.firstSessionAdFreeEnabled,
            settings.firstSessionAdFreeTimeoutMinutes,
        )
        store.dispatch(BoundAction(snapshot, 7))
    }

    /**
     * Evaluates eligibility for every AdKind against the given state. When a registry exists, it
     * reads all of it under the registry's lock, so profile, demo mode and unit IDs come from one
     * consistent view.
     */
    fun buildDebugSnapshot(state: AdAggregateState): AdDebugSnapshot {
        val decisions = AdKind.entries.associateWith { eligibilityEvaluator.evaluateAdEligibility(state.runtimeState, it) }
        val registry = adUnitRegistry
        val diagnostics = if (registry != null) {
            synchronized(registry) {
                val profile = registry.floorProfile
                val demoMode = registry.demoMode
                val units = AdKind.entries.associateWithTo(LinkedHashMap()) { kind ->
                    val ids = registry.catalog.forPlacement(kind)
                    val adUnitId = ids.adUnitIdFor(registry.floorProfile)
                    // Labels follow demo mode, then blank ID, then the kind plus the last four ID
                    // characters: BANNER with an ID ending 5678 gives BANNER_5678. The third value
                    // is true when all three price tiers hold the same IDs. getValue throws if a
                    // kind has no generation entry.
                    AdInventoryPlacementDebugInfo(
                        if (registry.demoMode) {
                            "GOOGLE_DEMO_" + kind.name
                        } else if (adUnitId.isBlank()) {
                            "MISSING"
                        } else {
                            kind.name + "_" + adUnitId.takeLast(4)
                        },
                        !adUnitId.isBlank(),
                        ids.allPrices == ids.medium && ids.medium == ids.high,
                        registry.generations.getValue(kind),
                    )
                }
                AdInventoryDebugSnapshot(profile, demoMode, units)
            }
        } else {
            null
        }
        return AdDebugSnapshot(
            state.runtimeState,
            state.appOpenSessionState,
            state.placementStates,
            state.latestTraces,
            state.inlineStates,
            state.inlineLatestTraces,
            state.showsDebugPlaceholders,
            decisions,
            diagnostics,
        )
    }

    /**
     * Does nothing while onboardingIntegration is null; apply writes the preference
     * asynchronously.
     */
    fun setLanguageCode(code: String) {
        val onboarding = onboardingIntegration
        if (onboarding != null) {
            val prefs = onboarding.second as OnboardingPrefs
            Log.d("AdFlow", "AdOnboardingPreferences: setLanguageCode=$code")
            val editor = prefs.prefs.edit()
            editor.putString("language_code", code)
            editor.apply()
        }
    }

    /**
     * The flag is dispatched first, so the reconcile that follows sees the new ad-free state.
     */
    override fun setAdFree(adFree: Boolean) {
        store.dispatch(FlagUpdate(adFree, 0))
        reconcileRuntimeEligibilityInputs()
    }
}
