/*
 * Packs many unrelated two-argument bodies into one Function2 object. The constructor stores a
 * receiver and a case number, and invoke picks a branch by that number. Each branch casts the
 * receiver, p1 and p2 to the types it expects and returns its result. The branches cover a context
 * check, ad decisions and debug rows, forwarding of applied change sets, Compose UI pieces, a
 * list-saver check, settings callbacks and delimiter searches. A wrong receiver or argument type
 * fails with ClassCastException at the cast, so whoever creates the object must pair each case
 * number with matching values. Any case number not listed, including negatives and numbers above
 * 27, runs the string-delimiter search.
 */
package app.dispatch

import android.graphics.RectF
import app.ads.AdAccessState
import app.ads.AdAggregateState
import app.ads.AdAvailability
import app.ads.AdFullscreenOpportunityDecision
import app.ads.AdInventoryDebugSnapshot
import app.ads.AdKind
import app.ads.AdPlacementState
import app.ads.AdRuntimeState
import app.ads.AppOpenAdManager
import app.ads.debug.ComposableAdLog
import app.ads.debug.adFormatLabel
import app.ads.debug.debugValueText
import app.ads.debug.formatDateTime
import app.alarm.PowerStatusViewModel
import app.bell2.SettingsUpdater
import app.bell2.SoundSettingsScreen
import app.chime.settings.ApplyDiagnosticSettingLambda
import app.chime.settings.DiagnosticsViewModel
import app.host.HostContentLambda
import app.host.MainUiState
import app.logs.LogFileItem
import app.logs.LogListingUiState
import app.power.BatteryTip
import app.promo.AppPromoItem
import app.promo.ui.AppPromoCard
import app.settings2.FloatSliderHandler
import app.settings2.themeColorOrNull
import app.ui.header.HeaderTitle
import app.ui.theme.AppTheme
import app.ui.widgets.logoHeaderFor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import schedule.AppSettings
import schedule.BellMusicMode

/**
 * Receiver-carrying two-argument function; [caseIndex] selects the body that [invoke] runs.
 */
class DispatchLambda(
    val receiver: Any?,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    // ── Convenience constructors ────────────────────────────────────────────

    constructor(receiver: Any?, @Suppress("UNUSED_PARAMETER") ignored: Int, caseIndex: Int) : this(receiver, caseIndex)

    /**
     * Wraps a two-argument list builder as case 15, so invoking the result checks each item the
     * builder returns.
     */
    constructor(fn: Function2<Any?, Any?, Any?>) : this(fn, 15)

    /**
     * Routes to case 1. The AppOpenAdManager argument is not stored; it only picks this overload.
     */
    constructor(fn: Function3<Any?, Any?, Any?, Any?>, @Suppress("UNUSED_PARAMETER") keepThis: AppOpenAdManager)
        : this(fn, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Compose branches return Unit. Case 0 returns an Int, case 6 a Boolean, case 1 a decision
        // object, and cases 15, 27 and the default return data or null.
        return when (caseIndex) {

            // ── Flow context check: counts matching context elements ────────
            0 -> {
                val collector = receiver as D7.A_2<*>
                // p1 carries the count so far and the branch returns the updated count; p2 is one
                // context element.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // Looks up the element stored under the same key in collector.b, which the checks
                // below compare against.
                val collectElement = collector.b[key]
                // Elements under key z7.y_2.b get a parent walk instead of an identity test.
                if (key === z7.y_2.b) {
                    val collectJob = collectElement as z7.i0_2?
                    var emissionParent: z7.i0_2? = element as z7.i0_2
                    // Climbs through scope coroutines to the job that really emits
                    while (emissionParent != null) {
                        // The walk stops at the collecting element itself or at the first element
                        // that is not an E7.r_2.
                        if (emissionParent === collectJob || emissionParent !is E7.r_2<*>) break
                        emissionParent = (z7.u0_2.b.get(emissionParent) as z7.p_2?)?.parent
                    }
                    // The error is thrown if the walk ended anywhere other than the collecting
                    // element, including running out of parents while collectJob is non-null.
                    if (emissionParent !== collectJob)
                        error("Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $emissionParent, expected child of $collectJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    // A match counts only when the collector side had an element. When both sides
                    // are null the check passes but adds nothing.
                    if (collectJob != null) count++
                } else if (element !== collectElement) {
                    // A differing element sets the count to Int.MIN_VALUE. Later increments leave
                    // it hugely negative, for example MIN_VALUE + 3 after three more matches.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }

            // ── Maps an availability result to a fullscreen opportunity decision ─
            1 -> {
                val fn = receiver as Function3<Any?, Any?, Any?, Any?>
                val state = p1 as AdAggregateState
                val placementState = p2 as AdPlacementState
                // The supplied function receives the runtime state, the app-open session state and
                // the placement state, and its result is cast to AdAvailability.
                val dec = fn(state.runtimeState, state.appOpenSessionState, placementState) as AdAvailability
                val eligible = dec.eligible
                val reason = dec.reason
                // Maps by ordinal, so reordering the reason enum changes the result. Ordinal 4
                // yields COOLDOWN_ACTIVE, and ordinals 5 and 6 both yield PLACEMENT_DISABLED.
                val decision = when (reason.ordinal) {
                    0, 3 -> AdAccessState.ELIGIBLE
                    1 -> AdAccessState.OPPORTUNITY_SKIPPED
                    2 -> AdAccessState.CONSENT_REQUIRED
                    4 -> AdAccessState.COOLDOWN_ACTIVE
                    5, 6 -> AdAccessState.PLACEMENT_DISABLED
                    else -> throw NoWhenBranchMatchedException()
                }
                // eligible comes straight from the availability result rather than from the mapped
                // state, and the reason's enum name is kept as the text.
                AdFullscreenOpportunityDecision(eligible, decision, reason.name)
            }

            // ── Always eligible decision ────────────────────────────────────
            2 -> AdFullscreenOpportunityDecision(true, AdAccessState.ELIGIBLE, "ELIGIBLE")

            // ── Ad runtime debug rows ───────────────────────────────────────
            3 -> {
                val self = receiver as AdRuntimeState
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                // The body runs only when composer.N returns true for the low bit of changed and
                // the test that its two low bits differ from 2 (changed = 2 makes that test false;
                // 0, 1 and 3 make it true). Otherwise composer.Q runs instead. Every composable
                // case below uses this same gate.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val config = self.config
                    val consent = self.consentSnapshot
                    ComposableAdLog("Ads enabled", config.adsEnabled.debugValueText(composer), null, composer, 6)
                    ComposableAdLog("Premium user", self.isPremium.debugValueText(composer), null, composer, 6)
                    ComposableAdLog("Consent status", consent.status.name, null, composer, 6)
                    ComposableAdLog("Can request ads", consent.canRequestAds.debugValueText(composer), null, composer, 6)
                    ComposableAdLog("SDK state", self.sdkInitState.name, null, composer, 6)
                    ComposableAdLog("Grace active", self.isSessionGracePeriodActive.debugValueText(composer), null, composer, 6)
                    // A null cooldown time shows N/A instead of a formatted date.
                    ComposableAdLog(
                        "Cooldown until",
                        self.fullscreenCooldownUntil?.formatDateTime() ?: "N/A",
                        null, composer, 6,
                    )
                } else composer.Q()
                Unit
            }

            // ── Ad inventory debug rows ─────────────────────────────────────
            4 -> {
                val snapshot = receiver as AdInventoryDebugSnapshot?
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // A null snapshot shows a single Routing row. Each path opens composer.W with
                    // its own key and closes it with composer.p(false).
                    if (snapshot == null) {
                        composer.W(95704992)
                        ComposableAdLog("Routing", "Not wired", null, composer, 54)
                        composer.p(false)
                    } else {
                        composer.W(91699110)
                        composer.p(false)
                        ComposableAdLog("Active profile", snapshot.activeProfile.name, null, composer, 6)
                        ComposableAdLog(
                            "Inventory source",
                            if (snapshot.usesGoogleDemoInventory) "Google demo units" else "Release profile units",
                            null, composer, 6,
                        )
                        ComposableAdLog("Profile lifecycle", "Session baseline", null, composer, 54)
                        for (kind in AdKind.entries) {
                            // Every AdKind entry must have a placement. A missing one throws
                            // IllegalStateException and cuts the list short.
                            val p = snapshot.placements[kind] ?: error("Required value was null.")
                            val idMode = if (p.sharesOneIdAcrossProfiles) "one ID" else "profiled"
                            val status = if (p.selectedProfileIsConfigured) "configured" else "missing"
                            // Each row joins the ID mode, the configuration status, the alias and
                            // the generation, for example "profiled • missing • alias • gen 2".
                            ComposableAdLog(
                                adFormatLabel(kind),
                                "$idMode • $status • ${p.adUnitAlias} • gen ${p.generation}",
                                null, composer, 0,
                            )
                        }
                    }
                } else composer.Q()
                Unit
            }

            // ── Restarts the promo card composable ──────────────────────────
            5 -> {
                // Re-enters AppPromoCard with the captured item, the composer from p1 and
                // Y.z_2.G(1) as the last argument; p2 is ignored.
                AppPromoCard(receiver as AppPromoItem, p1 as Y.m_2, Y.z_2.G(1))
                Unit
            }

            // ── Rect inclusion test: overlap or center containment ──────────
            6 -> {
                val strategy = receiver as E5.q_2
                // Both RectF arguments are converted through r0.P.G before the test.
                val ra = r0.P.G(p1 as RectF)
                val rb = r0.P.G(p2 as RectF)
                // A strategy value of 20 delegates to ra.f(rb). Any other value tests a single
                // point taken from ra.
                when (strategy.a) {
                    20 -> ra.f(rb)
                    else -> {
                        val packed = ra.b()
                        // ra.b() packs two floats: the high 32 bits give x and the low 32 bits
                        // give y. The range test is half-open, so a point whose x equals rb.c or
                        // whose y equals rb.d counts as outside.
                        val x1 = Float.fromBits((packed shr 32).toInt())
                        val y1 = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
                        (x1 >= rb.a) and (x1 < rb.c) and (y1 >= rb.b) and (y1 < rb.d)
                    }
                }
            }

            // ── Dispatches remembered values, scopes and node updates ───────
            7 -> {
                val dispatcher = receiver as g0.j
                // The three type checks are independent, so a value implementing more than one of
                // Y.j, Y.F0_2 and Y.w0_2 triggers every matching action.
                if (p2 is Y.j) {
                    var set = dispatcher.h
                    // dispatcher.h is created on first use and stored back for later calls.
                    if (set == null) {
                        set = r.M_2()
                        dispatcher.h = set
                    }
                    set.j(p2)
                    dispatcher.f.b(p2)
                }
                if (p2 is Y.F0_2) dispatcher.d(p2)
                if (p2 is Y.w0_2) p2.d()
                Unit
            }

            // ── Records applied snapshot changes and wakes pending work ─────
            8 -> {
                val recomposer = receiver as Y.D0_2
                val changedSet = p1 as Set<*>
                // The lock on recomposer.b covers the state read and the invalidation writes. The
                // block yields the value of recomposer.t() or null.
                val continuation = synchronized(recomposer.b) {
                    // Changes are recorded only when the state is at or after Idle. Otherwise the
                    // block yields null and nothing is resumed.
                    if ((recomposer.t.value as Y.x0_2) >= Y.x0_2.Idle) {
                        val invalidations = recomposer.g
                        if (changedSet is a0.h_2<*>) {
                            // Walks the scatter set's metadata groups directly
                            val scatter = changedSet.a
                            val elements = scatter.b
                            val metadata = scatter.a
                            // Each Long in metadata holds one byte per element for a group of
                            // eight. lastIndex is the array size minus 2, so an array with only
                            // one Long skips the walk.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // Groups for which this mask expression equals the mask itself
                                    // are skipped without reading their bytes.
                                    if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        // count is 8 for every group before lastIndex and 7 for
                                        // the group at lastIndex. With i = lastIndex the
                                        // difference is 0, its inverse is -1, and the shifted sign
                                        // bit subtracts 1.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // Only bytes below 128 are treated as occupied. Byte j
                                            // of the Long maps to element (i shl 3) + j.
                                            if ((slot and 0xFFL) < 128L) {
                                                val element = elements[(i shl 3) + j]
                                                // i0.z_2 elements are recorded only when f(1)
                                                // returns true; every other object is recorded
                                                // unconditionally.
                                                if (element !is i0.z_2 || element.f(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // A group shorter than eight is the last one, so the walk
                                        // stops there.
                                        if (count != 8) break
                                    }
                                    if (i == lastIndex) break
                                    i++
                                }
                            }
                        } else {
                            // Any other Set is iterated plainly with the same f(1) filter.
                            for (element in changedSet) {
                                if (element is i0.z_2 && !element.f(1)) continue
                                invalidations.a(element)
                            }
                        }
                        // Runs while the lock is still held; its return value becomes
                        // continuation.
                        recomposer.t()
                    } else null
                }
                // Resumed only after the synchronized block has returned, so the resumed work does
                // not start under the lock.
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }

            // ── Forwards applied changes when a relevant object changed ─────
            9 -> {
                val channel = receiver as B7.e_2<Any?>
                val changedSet = p1 as Set<*>
                // Uses the same metadata walk as case 8, but the filter calls f(4). The first
                // qualifying element sends the set and returns.
                if (changedSet is a0.h_2<*>) {
                    // Walks the scatter set's metadata groups directly
                    val scatter = changedSet.a
                    val elements = scatter.b
                    val metadata = scatter.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xFFL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        if (element !is i0.z_2 || element.f(4)) {
                                            // channel.g receives the whole changedSet, not the
                                            // single element, and no further elements are
                                            // examined.
                                            channel.g(changedSet)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                    return Unit
                }
                // Plain sets use any, which also stops at the first qualifying element. An empty
                // set sends nothing.
                if (changedSet.any { it !is i0.z_2 || it.f(4) }) channel.g(changedSet)
                Unit
            }

            // ── Header row with a text label ────────────────────────────────
            10 -> {
                val title = receiver as HeaderTitle
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val arrangement = B.k_2.g(8)
                    val verticalAlignment = k0.d_2.u
                    val modifier = k0.q_2.a
                    val measurePolicy = B.A0_2.a(arrangement, verticalAlignment, composer, 54)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = k0.a_2.c(composer, modifier)
                    val factory = J0.j.b
                    composer.a0()
                    // composer.S chooses between creating a node with the factory and reusing the
                    // current one through k0. The D calls that follow then set the measure policy,
                    // the local map and the modifier.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, measurePolicy, J0.j.f)
                    Y.z_2.D(composer, localMap, J0.j.e)
                    val setCompoundHash = J0.j.g
                    // The compound hash is written when inserting, or when the value from K()
                    // differs from the current hash.
                    if (composer.S || composer.K() != compoundKeyHash) {
                        s1.c_2.l(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    Y.z_2.D(composer, materialized, J0.j.d)
                    // An empty group keyed -256773386 is opened and closed before the text.
                    composer.W(-256773386)
                    composer.p(false)
                    U.w2_2.b(title.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                    // p(true) closes the node that a0 started, after the label text has been
                    // emitted.
                    composer.p(true)
                } else composer.Q()
                Unit
            }

            // ── Main host content: theme from settings ──────────────────────
            11 -> {
                val activity = receiver as MainHostActivity
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val systemDark = m3.f_2.t(composer)
                    val settingsFlow = activity.observeSettingsUseCase.repository.settingsFlow
                    // The lifecycle owner is read from the composer under i2.f_2.a. It is passed
                    // with STARTED to V4.e_2.X alongside the settings flow and a default
                    // AppSettings().
                    val lifecycleOwner = composer.j(i2.f_2.a) as androidx.lifecycle.x_2
                    val settings = V4.e_2.X(
                        C7.T_2(settingsFlow), AppSettings(), lifecycleOwner.lifecycle,
                        androidx.lifecycle.p_2.STARTED, EmptyCoroutineContext, composer, 0,
                    ).value as AppSettings
                    // Only isActive is taken from the view model state, while hostState is passed
                    // whole to HostContentLambda.
                    val isActive = (V4.e_2.W(activity.viewModel.uiState, composer).value as MainUiState).isActive
                    val hostState = V4.e_2.W(activity.hostStateFlow, composer)
                    // 0 = light, 1 = dark, anything else follows the system
                    val darkTheme = when (settings.themeMode) {
                        0 -> false
                        1 -> true
                        else -> systemDark
                    }
                    // The content is HostContentLambda case 0, wrapped by g0.e_2.d under key
                    // 1326354390.
                    AppTheme(
                        darkTheme, settings.colorTheme,
                        g0.e_2.d(1326354390, HostContentLambda(activity, settings, isActive, hostState, 0), composer),
                        composer, 3072, 4,
                    )
                } else composer.Q()
                Unit
            }

            // ── Restarts the sound settings screen ──────────────────────────
            12 -> {
                // Follows the same re-entry pattern as case 5, here for SoundSettingsScreen with a
                // k0.t_2 receiver.
                SoundSettingsScreen(receiver as k0.t_2, p1 as Y.m_2, Y.z_2.G(1))
                Unit
            }

            // ── Log file name text ──────────────────────────────────────────
            13 -> {
                val item = receiver as LogFileItem
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    U.w2_2.b(item.name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                } else composer.Q()
                Unit
            }

            // ── Scrollable log content column ───────────────────────────────
            14 -> {
                // uiState is read inside the body, so each run shows the content of its current
                // LogListingUiState.
                val uiState = receiver as Y.c1_2<*>
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.a_2.k(
                        u5.b_2.w(androidx.compose.foundation.layout.d_2.c, u5.b_2.v(composer), true),
                        16,
                    )
                    val measurePolicy = B.z_2.a(B.k_2.c, k0.d_2.w, composer, 0)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = k0.a_2.c(composer, modifier)
                    val factory = J0.j.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, measurePolicy, J0.j.f)
                    Y.z_2.D(composer, localMap, J0.j.e)
                    val setCompoundHash = J0.j.g
                    if (composer.S || composer.K() != compoundKeyHash) {
                        s1.c_2.l(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    Y.z_2.D(composer, materialized, J0.j.d)
                    // The whole log content is shown in one text call, colored r0.t_2.f and styled
                    // with the value read under U.G2_2.a.
                    val content = (uiState.value as LogListingUiState).content
                    val color = r0.t_2.f
                    val style = (composer.j(U.G2_2.a) as U.F2_2).l
                    U.w2_2.b(content, null, color, 0L, null, Y0.u_2.d, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                        384, 0, 65466)
                    composer.p(true)
                } else composer.Q()
                Unit
            }

            // ── List saver: checks each item can be saved ───────────────────
            15 -> {
                val builder = receiver as Function2<Any?, Any?, Any?>
                val scope = p1 as h0.a_2
                // The builder receives the scope and the value, and its result is cast to List.
                val result = builder.invoke(scope, p2) as List<*>
                for (index in 0 until result.size) {
                    val item = result[index]
                    // Null items are skipped. When scope.b is null, no item is checked at all.
                    if (item != null) {
                        val registry = scope.b
                        // The first rejected item throws with its position, for example index 2
                        // when the third item cannot be saved.
                        if (registry != null && !registry.a(item)) {
                            throw IllegalArgumentException("item at index $index can't be saved: $item")
                        }
                    }
                }
                // An empty list yields null. Otherwise a new ArrayList copy is returned, so later
                // changes to the builder's list do not reach it.
                if (result.isNotEmpty()) ArrayList(result) else null
            }

            // ── Applies a diagnostics setting in the view model scope ───────
            16 -> {
                val owner = receiver as DiagnosticsViewModel
                val value = p1 as String
                val checked = p2 as Boolean
                // setChecking runs synchronously, before the setting work is handed off below.
                owner.setChecking()
                // Passes ApplyDiagnosticSettingLambda, carrying the value and the checked flag, to
                // z7.D_2.x together with the scope from Z_2.h(owner).
                z7.D_2.x(androidx.lifecycle.Z_2.h(owner), null, null,
                    ApplyDiagnosticSettingLambda(owner, value, checked, null), 3)
                Unit
            }

            // ── Queues applied changes and schedules their processing ───────
            17 -> {
                val observer = receiver as i0.u_2
                val changedSet = p1 as Set<*>
                // observer.b holds null, one pending Set or a List of them. It is changed only
                // through compare-and-set, so concurrent callers do not overwrite each other's
                // changes.
                val pendingChanges = observer.b
                while (true) {
                    val current = pendingChanges.get()
                    // Builds the replacement value. A first change is stored as is, a second is
                    // combined with the stored Set through M8.b_2.M, and later ones are merged
                    // into the stored List. Any other stored value raises "Unexpected
                    // notification".
                    val next: Collection<*> = when (current) {
                        null -> changedSet
                        is Set<*> -> M8.b_2.M(arrayOf(current, changedSet))
                        is List<*> -> b7.l_2.S0(M8.b_2.L(changedSet), current)
                        else -> Y.t_2.d("Unexpected notification")
                    }
                    // The inner loop retries only while the stored value is still current. Once
                    // another caller replaces it, the outer loop rebuilds next from the new value.
                    do {
                        // After a successful swap, observer.c() decides whether observer.a is
                        // invoked with a new I2.f_2 task.
                        if (pendingChanges.compareAndSet(current, next)) {
                            if (observer.c()) {
                                (observer.a as Function1<Any?, Any?>).invoke(I2.f_2(observer, 11))
                            }
                            return Unit
                        }
                    } while (pendingChanges.get() === current)
                }
            }

            // ── Invokes wrapped composable content ──────────────────────────
            18 -> {
                val content = receiver as g0.d_2
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The wrapped content always receives 6 as its second argument, whatever
                    // changed held.
                    content.invoke(composer, 6)
                } else composer.Q()
                Unit
            }

            // ── Logo header for the volume setting ──────────────────────────
            19 -> {
                val settings = receiver as AppSettings
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Only volumeSetting from the captured settings drives the header.
                    logoHeaderFor(settings.volumeSetting, null, null, composer, 48)
                } else composer.Q()
                Unit
            }

            // ── Music interaction label ─────────────────────────────────────
            20 -> {
                val mode = receiver as BellMusicMode
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Maps by ordinal: 0 pauses the music, 1 plays together and 2 skips the bell.
                    // Any ordinal of 3 or more reaches the throw.
                    val labelRes = when (mode.ordinal) {
                        0 -> R.string.music_interaction_pause_music
                        1 -> R.string.music_interaction_play_together
                        2 -> R.string.music_interaction_skip_bell
                        else -> throw NoWhenBranchMatchedException()
                    }
                    U.w2_2.b(p7.a_2.F(composer, labelRes), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070)
                } else composer.Q()
                Unit
            }

            // ── Updates a photo slot, then dismisses the dialog ─────────────
            21 -> {
                val viewModel = receiver as PowerStatusViewModel
                val index = p1 as Int
                val value = p2 as Int?
                if (index >= 0 && index < 5) {
                    // Only indexes 0 through 4 build an updater; any other index, such as 5 or -1,
                    // does nothing. A null value is passed into SettingsUpdater unchanged.
                    val updater = SettingsUpdater(value, index, 3)
                    // The dismissPhotoDialog reference is handed to update along with the updater.
                    viewModel.update(viewModel::dismissPhotoDialog, updater)
                }
                Unit
            }

            // ── Percentage label with a 0..100 slider ───────────────────────
            22 -> {
                val sliderState = receiver as Y.i0_2
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.d_2.d(k0.q_2.a, 1.0f)
                    val measurePolicy = B.z_2.a(B.k_2.g(8), k0.d_2.x, composer, 54)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = k0.a_2.c(composer, modifier)
                    val factory = J0.j.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, measurePolicy, J0.j.f)
                    Y.z_2.D(composer, localMap, J0.j.e)
                    val setCompoundHash = J0.j.g
                    if (composer.S || composer.K() != compoundKeyHash) {
                        s1.c_2.l(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
                    }
                    Y.z_2.D(composer, materialized, J0.j.d)
                    // The label is the current slider value formatted through p7.a_2.x with a
                    // percent sign appended.
                    val label = "${p7.a_2.x(sliderState.h())}%"
                    val labelStyle = (composer.j(U.G2_2.a) as U.F2_2).j
                    U.w2_2.b(label, null, 0L, 0L, Y0.H_2.v, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                        196608, 0, 65502)
                    val value = sliderState.h()
                    // The change handler comes from composer.K(). A new FloatSliderHandler is
                    // created and stored with h0 only when that value equals Y.l_2.a.
                    var onValueChange = composer.K()
                    if (onValueChange === Y.l_2.a) {
                        onValueChange = FloatSliderHandler(sliderState, 0)
                        composer.h0(onValueChange)
                    }
                    // The slider range is fixed at 0 to 100, with 99 as the following argument.
                    U.O1_2.b(value, onValueChange as (Float) -> Unit, null, false, 0f..100f, 99, null, null, composer,
                        196656, 460)
                    composer.p(true)
                } else composer.Q()
                Unit
            }

            // ── Forwards an index with its color when enabled ───────────────
            23 -> {
                val receiverFn = receiver as Function2<Any?, Any?, Any?>
                val index = p1 as Int
                val isFilled = p2 as Boolean
                // A filled index sends themeColorOrNull(index), which may itself be null; an
                // unfilled index always sends null.
                receiverFn.invoke(index, if (isFilled) themeColorOrNull(index) else null)
                Unit
            }

            // ── Icon tinted with the current content color ──────────────────
            24 -> {
                val image = receiver as x0.f_2
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The tint is the value read from the composer under U.f0_2.a, cast to r0.t_2
                    // and unwrapped through a.
                    U.C0_2.b(image, null, null, (composer.j(U.f0_2.a) as r0.t_2).a, composer, 48, 4)
                } else composer.Q()
                Unit
            }

            // ── Restarts a composable for the captured value ────────────────
            25 -> {
                // Follows the same re-entry pattern as cases 5 and 12, calling V4.e_2.J with an
                // s2.p_2 receiver.
                V4.e_2.J(receiver as s2.p_2, p1 as Y.m_2, Y.z_2.G(1))
                Unit
            }

            // ── Battery tip text ────────────────────────────────────────────
            26 -> {
                val tip = receiver as BatteryTip
                val composer = p1 as Y.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val text = tip.text
                    val style = (composer.j(U.G2_2.a) as U.F2_2).o
                    // The text color is a fixed packed value given to r0.P.e rather than one read
                    // from the theme.
                    val color = r0.P.e(4280228375L)
                    U.w2_2.b(text, androidx.compose.foundation.layout.a_2.l(k0.q_2.a, 8, 4), color, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, style, composer, 432, 0, 65528)
                } else composer.Q()
                Unit
            }

            // ── Next delimiter among single characters ──────────────────────
            27 -> {
                val chars = receiver as CharArray
                val charSeq = p1 as CharSequence
                val startIndex = p2 as Int
                // Matching is case-sensitive, and the returned length is always 1 because every
                // delimiter is a single char. For "a,b;c" with ',' and ';' searched from 0, the
                // result is 1 to 1; with no match it is null.
                val index = charSeq.indexOfAny(chars, startIndex, false)
                if (index >= 0) index to 1 else null
            }

            // ── Next delimiter among strings: index and delimiter length ────
            else -> {
                val delimiters = receiver as List<*>
                val charSeq = p1 as CharSequence
                val startIndex = p2 as Int
                val found: Pair<Int, String>? = run search@{
                    // A single delimiter skips the scan loop and uses w7.o_2.i0 from startIndex.
                    if (delimiters.size == 1) {
                        val delimiter = b7.l_2.V0(delimiters) as String
                        val index = w7.o_2.i0(charSeq, delimiter, startIndex, 4)
                        return@search if (index >= 0) index to delimiter else null
                    }
                    var index = 0
                    // A negative startIndex is clamped to 0.
                    if (startIndex >= 0) index = startIndex
                    val indices: t7.e_2 = t7.g_2(index, charSeq.length, 1)
                    val step = indices.c
                    val last = indices.b
                    if (charSeq is String) {
                        // The range check skips the loop entirely when the start already lies
                        // beyond the bound.
                        if (step > 0 && index <= last || step < 0 && last <= index) {
                            while (true) {
                                // At each position the delimiters are tried in list order and the
                                // first match wins. With "ab" listed before "a", the text "abc" at
                                // 0 yields "ab", length 2.
                                val match = delimiters.firstOrNull {
                                    w7.v_2.Q(0, index, (it as String).length, it, charSeq, false)
                                } as String?
                                if (match != null) return@search index to match
                                if (index == last) break
                                index += step
                            }
                        }
                    } else if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            val match = delimiters.firstOrNull {
                                // Non-String sequences use w7.o_2.q0 for the comparison but keep
                                // the same order and stepping.
                                w7.o_2.q0(it as String, 0, charSeq, index, it.length, false)
                            } as String?
                            if (match != null) return@search index to match
                            if (index == last) break
                            index += step
                        }
                    }
                    null
                }
                // Only the index and the delimiter's length are returned, the same pair shape as
                // case 27.
                if (found != null) found.first to found.second.length else null
            }
        }
    }
}
