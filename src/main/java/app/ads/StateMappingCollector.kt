/*
 * Wraps a downstream collector and, for each emitted value, applies the one mapping chosen by
 * caseIndex at construction, then forwards the result. Most cases cast the value and pull out a
 * field. Others filter, dropping a value by returning from emit without forwarding it. A value of
 * the wrong type for the chosen case throws ClassCastException into the flow.
 */
package app.ads

import app.premium.PremiumEntitlement
import app.window.WindowItem
import app.window.WindowList
import kotlinx.coroutines.flow.FlowCollector
import schedule.AppSettings
import kotlin.math.roundToInt

internal class StateMappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> downstream.emit(
                (value as AdAggregateState).runtimeState,
            )
            1 -> downstream.emit(
                (value as AdAggregateState).inlineStates,
            )
            2 -> downstream.emit(
                (value as AdAggregateState).latestTraces,
            )
            3 -> downstream.emit(
                (value as AdAggregateState).inlineLatestTraces,
            )
            // Forwards the whole pair only when its first element is true; that element must be a
            // Boolean or the cast throws.
            4 -> if ((value as Pair<*, *>).first as Boolean) downstream.emit(
                value,
            )
            // The l0_2 variant rethrows its stored throwable into the flow and d_2 forwards its b;
            // the other two variants throw IllegalStateException.
            5 -> downstream.emit(
                when (val state = value as U1.u0_2<*>) {
                    is U1.l0_2 -> throw state.b
                    is U1.d_2 -> state.b
                    is U1.Z_2, is U1.v0_2 -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                    )
                },
            )
            6 -> downstream.emit(
                (value as WindowList).items.filterIsInstance<WindowItem>(),
            )
            7 -> downstream.emit(
                (value as AppSettings).isAdEnabled,
            )
            8 -> downstream.emit(
                (value as AppSettings).plusFeatureEnabled,
            )
            // Uses an is-check instead of a cast, so null and other types are skipped rather than
            // throwing.
            9 -> if (value is PremiumEntitlement) downstream.emit(
                value,
            )
            // Unpacks two floats from the long, and both must be at least 0.5 or nothing is
            // emitted. Each is rounded with ties going up, so 2.4 and 3.5 give C3.a_2(2) and
            // C3.a_2(4), while an infinite value becomes C3.b_2.d.
            10 -> downstream.emit(
                when (val packed = (value as q0.d_2).a) {
                    // both dimensions packed as NaN
                    9205357640488583168L -> C3.g_2.c
                    else -> {
                        val x = q0.d_2.d(packed)
                        val y = q0.d_2.b(packed)
                        if (x >= 0.5f && y >= 0.5f) C3.g_2(
                            if (x.isInfinite() || x.isNaN()) C3.b_2.d else C3.a_2(x.roundToInt()),
                            if (y.isInfinite() || y.isNaN()) C3.b_2.d else C3.a_2(y.roundToInt()),
                        )
                        else null
                    }
                } ?: return,
            )
            11 -> {
                // When k is true nothing is emitted; otherwise each axis uses h or g only if d or
                // c is true, else C3.b_2.d.
                val packed = (value as i1.a_2).a
                downstream.emit(
                    when {
                        i1.a_2.k(packed) -> null
                        else -> C3.g_2(
                            if (i1.a_2.d(packed)) C3.a_2(i1.a_2.h(packed)) else C3.b_2.d,
                            if (i1.a_2.c(packed)) C3.a_2(i1.a_2.g(packed)) else C3.b_2.d,
                        )
                    } ?: return,
                )
            }
            12 -> downstream.emit(
                (value as AdRuntimeState).consentSnapshot.isGdprFlow,
            )
            else -> downstream.emit(
                when ((value as ScreenParams).state.request.kind) {
                    // Reached for any caseIndex outside 0 to 12: emits true only if the placement
                    // for the request's kind exists and is READY, so a missing placement gives
                    // false.
                    LoadKind.APP_OPEN -> AdKind.APP_OPEN
                    LoadKind.INTERSTITIAL -> AdKind.INTERSTITIAL
                }.let { key -> value.placements[key]?.status } == AdLoadStatus.READY,
            )
        }
    }
}
