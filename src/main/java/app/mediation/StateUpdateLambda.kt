/*
 * A single function object selects one of many behaviours by the integer kind fixed at
 * construction, and casts its captured receiver and payload, plus the invocation argument, to the
 * types that behaviour expects. Many branches are pure reducers that take an AdAggregateState and
 * return an updated copy for inline slots, consent, SDK init and placement resets. Some report
 * extra results to the caller through Ref holders or a list passed in as payload. The other
 * branches handle update status, event forwarding, recomposer shutdown, navigation options,
 * settings schedules, time checks and lifecycle-observer swaps, and one resolves typefaces using
 * the private font-matching and cache helpers at the end. Each branch needs a receiver and payload
 * of the matching types, because a mismatch throws ClassCastException only when invoke runs.
 */
package app.mediation

import android.graphics.Typeface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.text.font.AsyncFontListLoader
import androidx.compose.ui.text.font.AsyncTypefaceCache
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.LoadedFontFamily
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.font.synthesizeTypeface
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import app.ads.ActionHolder
import app.ads.AdAggregateState
import app.ads.AdFormat
import app.ads.AdKind
import app.ads.AdPhase
import app.ads.AdStatus
import app.ads.AttemptKind
import app.ads.ChannelOutcome
import app.ads.ConsentResultCode
import app.ads.ConsentSnapshot
import app.ads.ConsentStatus
import app.ads.InitStatus
import app.ads.InlineAdSlotId
import app.ads.InlineAdState
import app.ads.InlineAdTraceState
import app.ads.InlineSurfaceConfig
import app.ads.LoadStatus
import app.ads.SlotLoadState
import app.alarm.PowerStatusViewModel
import app.bell.flow.DisposeEffectLambda
import app.coordinator.InlineAdCoordinator
import app.core.ActionHandler
import app.help.ui.HelpHtmlAction
import app.navhost.EmptyDisposableResult
import app.settings.ValueConsumer
import app.settings2.toCalendarDay
import app.ui.compose.EventSink
import app.updater.InstallStatus
import app.updater.UpdateStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import schedule.AppSettings
import java.time.LocalTime
import kotlin.jvm.internal.Ref

/**
 * Implements a one-argument function whose behaviour is fixed by kind, so each instance carries
 * its captured values in receiver and payload and gets its argument only at invoke time.
 */
class StateUpdateLambda : (Any?) -> Any? {
    /**
     * Selects the invoke branch; 0 through 17 have their own branches and any other value falls
     * through to the lifecycle-owner swap.
     */
    val kind: Int
    val receiver: Any?
    val payload: Any?

    constructor(kind: Int, receiver: Any?, payload: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.payload = payload
    }

    /**
     * Fixes kind to 1, so invoke records an integration-error trace for this slot using this
     * coordinator's clock; the attempt and event locals here are not stored.
     */
    constructor(
        outer: InlineAdSlotId,
        coordinator: InlineAdCoordinator
    ) {
        kind = 1
        val attemptKind = AttemptKind.INITIAL_LOAD
        val event = SlotLoadState.LOAD_STARTED
        receiver = outer
        payload = coordinator
    }

    /**
     * Each branch casts p1 to the type its kind expects and returns an updated state copy, a
     * computed value or Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Removes the payload runnable from the receiver view's pending callbacks, so a posted
            // runnable that has not yet run is dropped.
            0 -> {
                (receiver as Holder).view.removeCallbacks(payload as Runnable)
                return Unit
            }

            1 -> {
                val outer = receiver as InlineAdSlotId
                val coordinator = payload as InlineAdCoordinator
                val attemptKind = AttemptKind.INITIAL_LOAD
                val event = SlotLoadState.INTEGRATION_ERROR
                // The trace is stamped with the coordinator clock at invoke time, and adding it to
                // the map replaces any earlier trace for the same slot.
                val traceSnapshot = p1 as AdAggregateState
                val trace = InlineAdTraceState(
                    slotId = outer,
                    requestedFormat = AdFormat.NATIVE,
                    requestedAtMillis = coordinator.clock.currentTimeMillis(),
                    finalStatus = event,
                    finalError = "Native adapter not wired",
                )
                return traceSnapshot.copy(
                    inlineTraces = traceSnapshot.inlineTraces + (outer to trace),
                )
            }

            // Applies a surface config to a native slot and enables it. Slots of any other format
            // are returned untouched, and a missing slot is created as an enabled native slot in
            // IDLE with zero counters.
            2 -> {
                return run {
                    val snapshot = p1 as AdAggregateState
                    val outer = receiver as InlineAdSlotId
                    val event = payload as InlineSurfaceConfig
                    val existing = snapshot.inlineAdStates[outer]
                    // Only an existing non-native slot short-circuits, so a banner slot never
                    // takes on a native surface config here.
                    if (existing != null && existing.format != AdFormat.NATIVE) {
                        snapshot
                    } else {
                        val updatedSlot = if (existing != null) {
                            existing.copy(
                                surfaceConfig = event,
                                nativeEnabled = true,
                                slotEnabled = true,
                            )
                        } else {
                            // Unknown slot — create NATIVE slot defensively
                            InlineAdState(
                                outer,
                                AdFormat.NATIVE,
                                event,
                                true,
                                true,
                                LoadStatus.IDLE,
                                null,
                                null,
                                null,
                                null,
                                0,
                                0,
                                null,
                                false,
                                0,
                            )
                        }
                        snapshot.copy(
                            inlineAdStates = snapshot.inlineAdStates + (outer to updatedSlot),
                        )
                    }
                }
            }

            // Disables a native slot and decides whether its ad survives. Example: loadGeneration
            // 4 with a live ad: if a listed channel already has SHOWN, the slot goes IDLE with no
            // live ad and generation 5, otherwise it stays READY with generation 4.
            3 -> {
                val outer = receiver as InlineAdSlotId
                val hasRefresh = payload as Ref.BooleanRef
                val snapshot = p1 as AdAggregateState
                return run {
                    val existing = snapshot.inlineAdStates[outer]
                    if (existing == null) {
                        snapshot
                    } else {
                        val refreshCount = existing.loadGeneration
                        val hasAd = existing.hasLiveAdObject
                        if (existing.format == AdFormat.NATIVE) {
                            val caps = existing.surfaceConfig
                            // Hidden as soon as any of the listed channels already showed an ad
                            val hiddenByActiveSessionAd =
                                caps.hideIfChannelShownInSession.any { channel ->
                                    snapshot.channelStates[channel]?.outcome == ChannelOutcome.SHOWN
                                }
                            // Written through the shared ref so the caller learns whether the ad
                            // was discarded; the ref stays untouched when the slot is missing or
                            // not native.
                            hasRefresh.element = hiddenByActiveSessionAd
                            snapshot.copy(
                                inlineAdStates = snapshot.inlineAdStates + (
                                    outer to existing.copy(
                                        slotEnabled = false,
                                        nativeEnabled = false,
                                        nativeStatus = if (!hiddenByActiveSessionAd && hasAd) {
                                            LoadStatus.READY
                                        } else {
                                            LoadStatus.IDLE
                                        },
                                        hasLiveAdObject = !hiddenByActiveSessionAd && hasAd,
                                        loadGeneration = if (hiddenByActiveSessionAd) {
                                            refreshCount + 1
                                        } else {
                                            refreshCount
                                        },
                                    )
                                    ),
                            )
                        } else {
                            snapshot
                        }
                    }
                }
            }

            // Folds a consent result into runtime state. A failure becomes an ERROR snapshot
            // carrying the exception message, and a success must hold a non-null ConsentSnapshot
            // to pass the cast.
            4 -> {
                return run {
                    val out = p1 as AdAggregateState
                    val outer = receiver as Result<*>
                    val respond = payload as ActionHolder
                    val activeFlow = out.runtimeState.suppressionState.activeFlow
                    out.copy(
                        runtimeState = out.runtimeState.copy(
                            consentSnapshot = ((outer.exceptionOrNull()?.let {
                                // The snapshot is handed to the holder's onResult during the
                                // reduction itself, before the new state is returned.
                                ConsentSnapshot(
                                    status = ConsentStatus.ERROR,
                                    resultCode = ConsentResultCode.ERROR,
                                    errorMessage = it.message,
                                )
                            } ?: outer.getOrNull()) as ConsentSnapshot).also(respond::onResult),
                            suppressionState = out.runtimeState.suppressionState.copy(
                                activeFlow = if (activeFlow == AdPhase.PRIVACY) AdPhase.NONE else activeFlow,
                                flowInProgress = false,
                            ),
                        ),
                    )
                }
            }

            // Starts SDK init only from NOT_INITIALIZED or FAILED, and only when banner
            // eligibility is allowed; in every other case the snapshot and the IntRef are left as
            // they were.
            5 -> {
                return run {
                    val hasInit = payload as Ref.IntRef
                    val snapshot = p1 as AdAggregateState
                    val readyCheck = receiver as ActionHolder
                    val initStatus = snapshot.runtimeState.sdkInitState
                    if (initStatus == InitStatus.NOT_INITIALIZED || initStatus == InitStatus.FAILED) {
                        val decision = readyCheck.eligibilityEvaluator.evaluateAdEligibility(
                            snapshot.runtimeState,
                            AdKind.BANNER,
                        )
                        if (decision.allowed) {
                            // The config's init token is copied into the ref in the same step that
                            // moves the state to INITIALIZING, so the caller can tell which init
                            // this transition belongs to.
                            hasInit.element = readyCheck.config.owner.initToken
                            snapshot.copy(
                                runtimeState = snapshot.runtimeState.copy(
                                    sdkInitState = InitStatus.INITIALIZING,
                                    initError = null,
                                ),
                            )
                        } else {
                            snapshot
                        }
                    } else {
                        snapshot
                    }
                }
            }

            // Resets every placement whose key is in the set, but leaves one that is SHOWING
            // untouched. It also resets every inline slot whose mapped AdKind is in the set and
            // bumps its generation.
            6 -> {
                return run {
                    val outer = receiver as Set<Any?>
                    val result = payload as ArrayList<Any?>
                    val states = p1 as AdAggregateState

                    states.copy(
                        placementStates = states.placementStates.mapValues { (placement, state) ->
                            if (placement in outer && state.status != AdStatus.SHOWING) {
                                state.copy(
                                    status = AdStatus.IDLE,
                                    loadedAd = null,
                                    loadJob = null,
                                    lastError = null,
                                    loadedAt = null,
                                    showRequest = null,
                                    showPending = false,
                                )
                            } else {
                                state
                            }
                        },
                        inlineAdStates = states.inlineAdStates.mapValues { (slotId, slotState) ->
                            val kind = when (slotState.format) {
                                AdFormat.NATIVE -> AdKind.NATIVE
                                AdFormat.BANNER -> AdKind.BANNER
                            }
                            if (kind in outer) {
                                // Each reset slot is appended to the caller's list with its
                                // format. Example: with the set {BANNER}, a banner slot at
                                // generation 2 moves to 3 and adds one entry.
                                result += slotId to slotState.format
                                slotState.copy(
                                    nativeStatus = LoadStatus.IDLE,
                                    currentAdObject = null,
                                    reusedFromSlot = null,
                                    reusedFromChannel = null,
                                    activeOriginChannel = null,
                                    hasLiveAdObject = false,
                                    loadGeneration = slotState.loadGeneration + 1,
                                )
                            } else {
                                slotState
                            }
                        },
                    )
                }
            }

            // Stores every install status in the first state. Only DOWNLOADED also sets the second
            // state to FlexibleReadyToInstall, and other statuses leave it as it was.
            7 -> {
                return run {
                    val override = receiver as MutableState<Any?>
                    val reality = payload as MutableState<Any?>
                    val installStatus = p1 as InstallStatus

                    override.value = installStatus
                    if (installStatus == InstallStatus.DOWNLOADED) {
                        reality.value = UpdateStatus.FlexibleReadyToInstall
                    }
                }
            }

            // Emits to the stream before passing the same value to the optional consumer; a null
            // consumer just skips the second step.
            8 -> {
                return run {
                    val stream = receiver as EventSink
                    val onEvent = payload as ValueConsumer?
                    stream.emit(p1)
                    onEvent?.accept(p1)
                    Unit
                }
            }

            // Settles the recomposer close cause and marks it ShutDown, both under stateLock so
            // readers never see one change without the other.
            9 -> {
                return run {
                    val arg = receiver as Recomposer
                    val callback = payload as Throwable?
                    var callbackError = p1 as Throwable?
                    synchronized(arg.stateLock) {
                        // When either throwable is null, the payload throwable is used as is, so a
                        // lone p1 error is not recorded as the cause.
                        val primary = if (callback == null || callbackError == null) {
                            callback
                        } else {
                            // A cancellation in p1 is dropped; any other p1 error is attached as
                            // suppressed to the payload throwable, which stays the primary cause.
                            callbackError = callbackError.takeUnless { it is CancellationException }
                            if (callbackError == null) callback else callback.apply {
                                addSuppressed(
                                    callbackError,
                                )
                            }
                        }
                        arg.closeCause = primary
                        arg._state.value = Recomposer.State.ShutDown
                    }
                }
            }

            // Resolves a typeface request. For a font-list family it walks the matched fonts in
            // order, and any other family is resolved through the platform typeface resolver.
            10 -> {
                return run {
                    val resolver = receiver as FontFamilyResolverImpl
                    val request = payload as TypefaceRequest
                    val onAsyncCompletion = p1 as (TypefaceResult.Immutable) -> Unit
                    val adapter = resolver.fontListFontFamilyTypefaceAdapter
                    val loader = resolver.platformFontLoader
                    val createDefaultTypeface = resolver.createDefaultTypeface
                    val family = request.fontFamily
                    var resolved: TypefaceResult? = null
                    // The loop stops at the first Blocking font, at the first OptionalLocal font
                    // that loads, or at the first Async font with a cached non-null result. Async
                    // fonts not yet cached are queued on the way.
                    if (family is FontListFontFamily) {
                        val matched = matchFonts(family.fonts, request.fontWeight, request.fontStyle)
                        val cache = adapter.asyncTypefaceCache
                        // Fonts that can only be loaded asynchronously, collected until a usable typeface is found
                        var pendingFonts: MutableList<Font>? = null
                        var selected: Pair<List<Font>?, Any>
                        var index = 0
                        while (true) {
                            if (index >= matched.size) {
                                // No usable font was found, so the default typeface stands in
                                // while any queued async fonts still load.
                                selected = pendingFonts to createDefaultTypeface(request)
                                break
                            }
                            val font = matched[index]
                            index++
                            val strategy = font.loadingStrategy
                            if (strategy == FontLoadingStrategy.Blocking) {
                                val cached = cachedResult(cache, font)
                                val typeface = if (cached != null) {
                                    cached.result
                                } else {
                                    val loaded = try {
                                        loader.loadBlocking(font)
                                    } catch (e: Exception) {
                                        // A failed blocking load falls back to the default
                                        // typeface, and that fallback is what gets cached for the
                                        // font.
                                        createDefaultTypeface(request)
                                    }
                                    cache.put(font, loader, loaded)
                                    loaded
                                }
                                selected = pendingFonts to request.fontSynthesis.synthesizeTypeface(
                                    typeface ?: createDefaultTypeface(request),
                                    font,
                                    request.fontWeight,
                                    request.fontStyle,
                                )
                                break
                            } else if (strategy == FontLoadingStrategy.OptionalLocal) {
                                val cached = cachedResult(cache, font)
                                val typeface = if (cached != null) {
                                    cached.result
                                } else {
                                    // A failed optional load yields null, which is passed to the
                                    // cache as well, and the font is then skipped.
                                    val loaded = runCatching { loader.loadBlocking(font) }.getOrNull()
                                    cache.put(font, loader, loaded)
                                    loaded
                                }
                                if (typeface == null) continue
                                selected = pendingFonts to request.fontSynthesis.synthesizeTypeface(
                                    typeface,
                                    font,
                                    request.fontWeight,
                                    request.fontStyle,
                                )
                                break
                            } else if (strategy == FontLoadingStrategy.Async) {
                                val cached = cachedResult(cache, font)
                                if (cached == null) {
                                    if (pendingFonts == null) {
                                        pendingFonts = mutableListOf(font)
                                    } else {
                                        pendingFonts.add(font)
                                    }
                                    continue
                                }
                                // A cached async font whose result is null is skipped like an
                                // unloaded one, but it is not queued again.
                                val typeface = cached.result ?: continue
                                selected = pendingFonts to request.fontSynthesis.synthesizeTypeface(
                                    typeface,
                                    font,
                                    request.fontWeight,
                                    request.fontStyle,
                                )
                                break
                            } else {
                                throw IllegalStateException("Unknown font type $font")
                            }
                        }
                        val asyncFonts = selected.first
                        val typeface = selected.second
                        // With no queued async fonts the result is final and marked cacheable;
                        // otherwise the chosen typeface serves as the fallback while the loader
                        // runs.
                        resolved = if (asyncFonts == null) {
                            TypefaceResult.Immutable(typeface, true)
                        } else {
                            val asyncLoader = AsyncFontListLoader(
                                asyncFonts,
                                typeface,
                                request,
                                adapter.asyncTypefaceCache,
                                onAsyncCompletion,
                                loader,
                            )
                            // An UNDISPATCHED start runs the loader on this thread until its first
                            // suspension, before the Async result is returned.
                            adapter.injectedContext.launch(start = CoroutineStart.UNDISPATCHED) {
                                asyncLoader.load()
                            }
                            TypefaceResult.Async(asyncLoader)
                        }
                    }
                    if (resolved == null) {
                        // Platform path: a null or default family gives the default typeface,
                        // generic and loaded families map directly, and any other family type
                        // throws.
                        val typefaces = resolver.platformFamilyTypefaceAdapter.platformTypefaceResolver
                        val fallbackFamily = request.fontFamily
                        val style = request.fontStyle
                        val weight = request.fontWeight
                        val immutable = when {
                            fallbackFamily == null || fallbackFamily is DefaultFontFamily ->
                                TypefaceResult.Immutable(typefaces.createDefault(weight, style), true)
                            fallbackFamily is GenericFontFamily ->
                                TypefaceResult.Immutable(typefaces.createNamed(fallbackFamily, weight, style), true)
                            fallbackFamily is LoadedFontFamily ->
                                TypefaceResult.Immutable(fallbackFamily.typeface.nativeTypeface as Typeface, true)
                            else -> null
                        }
                        resolved = immutable ?: throw IllegalStateException("Could not load font")
                    }
                    resolved
                }
            }

            // Under the cache lock, a cacheable result replaces the entry for the request, and a
            // non-cacheable one removes any stale entry.
            11 -> {
                return run {
                    val retainKey = payload as TypefaceRequest
                    val fiber = p1 as TypefaceResult
                    val holder = receiver as TypefaceRequestCache
                    synchronized(holder.lock) {
                        if (fiber.cacheable) holder.resultCache.put(retainKey, fiber) else holder.resultCache.remove(retainKey)
                        Unit
                    }
                }
            }

            // Calls b on the controller before passing p1to the payload function; the function's
            // return value is discarded and Unit is returned.
            12 -> {
                return run {
                    val returnSync = receiver as NavController
                    val body = payload as (Any?) -> Any?
                    returnSync.b()
                    body(p1)
                    Unit
                }
            }

            // For each listed day number, plusDays is applied with that day's getDayMinutes value
            // combined with the payload string. The steps build on each other, so a day listed
            // twice is combined twice.
            13 -> {
                return run {
                    val days = receiver as List<Number>
                    val close = payload as String
                    val onBack = p1 as AppSettings
                    var schedule = onBack.activePeriod
                    for (onClose in days) {
                        val day = toCalendarDay(onClose.toInt())
                        schedule = schedule.plusDays(
                            day,
                            schedule.getDayMinutes(day) + close,
                        )
                    }
                    // Only activePeriod changes; every other settings field is copied over.
                    onBack.copy(activePeriod = schedule)
                }
            }

            // Hands updateSettings a callback and a recovery callback built from the string
            // argument, then invokes the payload close function.
            14 -> {
                return run {
                    val refreshSubscriptionState = receiver as PowerStatusViewModel
                    val onClose = payload as () -> Any?
                    val onBack = p1 as String
                    val recovery = HelpHtmlAction(onBack, 5)
                    refreshSubscriptionState.updateSettings(
                        callback = ActionHandler(onBack, 25, refreshSubscriptionState),
                        recoveryCallback = recovery,
                    )
                    onClose.invoke()
                    Unit
                }
            }

            // Returns true when the flag is set, when no time is tracked, or when the time
            // differs. Example: tracked 08:00, now 08:00 and flag false gives false.
            15 -> {
                return run {
                    val tickKey = payload as MutableState<Boolean>
                    val now = p1 as LocalTime
                    val tracked = receiver as LocalTime?
                    tickKey.value || tracked == null || now != tracked
                }
            }

            16 -> {
                return run {
                    val block = receiver as NavDestination
                    val frame = (payload as NavController).impl
                    val options = p1 as NavOptionsBuilder

                    // These two fields are set on every call, whether or not a pop is added below.
                    options.a.e = 0
                    options.a.f = 0
                    if (block is NavGraph) {
                        // Pop to the start destination unless the current destination already belongs to this graph
                        if (block.hierarchy.none { anchor -> anchor == frame.currentDestination?.parent }) {
                            // Follows start destinations down from the root graph until it reaches
                            // a node that is not a graph, so last() is the deepest start
                            // destination.
                            val start = generateSequence(frame.graph as NavDestination) { destination ->
                                if (destination is NavGraph) destination.findNode(destination.startDestinationId) else null
                            }.last()
                            // Popping up to it with saveState keeps the back-stack state of the
                            // screens removed by the pop.
                            options.popUpTo(start.id) {
                                saveState = true
                            }
                        }
                    }
                }
            }

            // Ignores p1 and wraps the captured receiver and payload in a DisposeEffectLambda of
            // kind 10.
            17 -> {
                return run {
                    DisposeEffectLambda(
                        10,
                        receiver,
                        payload
                    )
                }
            }

            else -> {
                // Moves the controller's lifecycle observer to a new owner. When the owner is
                // unchanged nothing is touched, so the observer is never registered twice on one
                // owner.
                return run {
                    val host = receiver as NavController
                    val viewLifecycleOwner = payload as LifecycleOwner
                    val viewModel = host.impl

                    val bubbleUI = viewModel.lifecycleObserver
                    if (viewLifecycleOwner != viewModel.lifecycleOwner) {
                        // The old owner may be null on first use, in which case only the add
                        // happens.
                        viewModel.lifecycleOwner?.lifecycle?.removeObserver(bubbleUI)
                        viewModel.lifecycleOwner = viewLifecycleOwner
                        viewLifecycleOwner.lifecycle.addObserver(bubbleUI)
                    }

                    EmptyDisposableResult()
                }
            }
        }
    }

    // Exact weight and style first, then the closest weight among fonts of the requested style
    private fun matchFonts(fonts: List<Font>, weight: FontWeight, style: FontStyle): List<Font> {
        // An exact weight and style match wins outright and may return several fonts.
        val exact = fonts.filter { it.weight == weight && it.style == style }
        if (exact.isNotEmpty()) return exact
        // When no font has the requested style, all fonts compete on weight alone.
        val candidates = fonts.filter { it.style == style }.ifEmpty { fonts }
        // Example: requesting W400 with fonts at W300 and W600 takes the ≤W500 pass first, so W300
        // wins, and W600 is used only when no font is at or below W500.
        return when {
            weight < FontWeight.W400 ->
                filterByClosestWeight(candidates, weight, preferBelow = true, minWeight = null, maxWeight = null)
            weight > FontWeight.W500 ->
                filterByClosestWeight(candidates, weight, preferBelow = false, minWeight = null, maxWeight = null)
            else ->
                filterByClosestWeight(candidates, weight, preferBelow = false, minWeight = null, maxWeight = FontWeight.W500)
                    .ifEmpty {
                        filterByClosestWeight(candidates, weight, preferBelow = false, minWeight = FontWeight.W500, maxWeight = null)
                    }
        }
    }

    /**
     * Tracks the nearest weight below and above the target within the optional bounds, and stops
     * early on an exact match.
     */
    private fun filterByClosestWeight(
        fonts: List<Font>,
        target: FontWeight,
        preferBelow: Boolean,
        minWeight: FontWeight?,
        maxWeight: FontWeight?,
    ): List<Font> {
        var below: FontWeight? = null
        var above: FontWeight? = null
        for (index in fonts.indices) {
            val weight = fonts[index].weight
            if (minWeight != null && weight.weight < minWeight.weight) continue
            if (maxWeight != null && weight.weight > maxWeight.weight) continue
            if (weight.weight < target.weight) {
                if (below == null || weight.weight > below.weight) below = weight
            } else if (weight.weight > target.weight) {
                if (above == null || weight.weight < above.weight) above = weight
            } else {
                below = weight
                above = weight
                break
            }
        }
        // When no font falls inside the bounds, closest is null, the filter returns an empty list,
        // and the caller's ifEmpty fallback is triggered.
        val closest = if (preferBelow) below ?: above else above ?: below
        return fonts.filter { it.weight == closest }
    }

    /**
     * Checks the expiring result cache before the permanent one, under cacheLock; a null return
     * means the font has no cached entry yet.
     */
    private fun cachedResult(cache: AsyncTypefaceCache, font: Font): AsyncTypefaceCache.AsyncTypefaceResult? =
        synchronized(cache.cacheLock) {
            val key = AsyncTypefaceCache.Key(font)
            cache.resultCache.get(key) ?: cache.permanentCache[key]
        }
}
