/*
 * Supplies the composable bodies for two screens, picked by caseIndex. Case 0 lays out a promo
 * card for a PromoApp: its name, a message, and a button for each store link it has. Any other
 * case lays out a scrolling debug column with subscription details and a legacy override control.
 * Both bodies emit their layout nodes by hand through the composer: a0 opens a node, its measure
 * policy, locals, key hash and modifier are set, and p(true) closes it. Click handlers and setters
 * are kept in composer slots and rebuilt only when their inputs change.
 */
package app.promo

import B.A0_2
import B.v0_2
import B.z_2

import N5.u0_2

import U.F2_2
import U.G2_2
import U.k1_2
import U.w2_2

import Y.c1_2
import Y.s_2

import Y0.H_2

import android.content.Context

import androidx.compose.foundation.layout.HorizontalAlignElement

import app.debug.DebugAction
import app.debug.DebugViewModel
import app.debug.LegacyOverrideSection
import app.main.MainUiState
import app.main.MainViewModel
import app.subscription.SubscriptionInfo
import app.subscription.SubscriptionInfoSection

import k0.q_2

import net.zalrenor.chuongchanhniem.R

/**
 * The five constructor values are untyped and cast differently per case. Case 0 casts them to
 * PromoCardColors, String, PromoApp, Context and PromoHandler; any other case casts them to
 * DebugViewModel, MainViewModel and three c1_2 values. Values meant for the other case fail with
 * ClassCastException at the first cast.
 */
class PromoCardLambda(
    val state: Any?,
    val text: Any?,
    val callbacks: Any?,
    val context: Any?,
    val handler: Any?,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * argument is used only outside case 0, where it is the v0_2 padding; both cases cast
     * composerArg to s_2 and changedArg to Int.
     */
    override fun invoke(argument: Any?, composerArg: Any?, changedArg: Any?): Any {
        val modifierBase = q_2.a
        // Compared with what composer.K() returns, so a slot that has never held a value is
        // treated like changed inputs and gets filled.
        val emptySlot = Y.l_2.a
        when (caseIndex) {
            0 -> {
                val colors = state as PromoCardColors
                val message = text as String
                val promoApp = callbacks as PromoApp
                val appContext = context as Context
                val promoHandler = handler as PromoHandler
                val composer = composerArg as s_2
                val changed = changedArg as Int
                val centerAlignment = k0.d_2.y
                // The body runs only if N accepts the flags; for changed = 16, (16 and 0x11) is
                // 16, so the second argument is false, while changed = 17 makes it true.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Column holding the whole card content
                    val padded = androidx.compose.foundation.layout.a_2.k(modifierBase, 18f)
                    val columnPolicy = z_2.a(B.k_2.c, k0.d_2.w, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = k0.a_2.c(composer, padded)
                    val constructor = J0.j.b
                    // a0 opens the column node, which the final p(true) closes after the buttons.
                    // S picks k(constructor) for a node created on this pass and k0() for a reused
                    // one, and the row below repeats the same sequence.
                    composer.a0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = J0.j.f
                    Y.z_2.D(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = J0.j.e
                    Y.z_2.D(composer, columnLocals, setLocals)
                    val setKeyHash = J0.j.g
                    // The key hash is written only on a fresh node or when the value read back
                    // from K() differs from the current hash.
                    if (composer.S || composer.K() != columnKeyHash) {
                        s1.c_2.l(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = J0.j.d
                    Y.z_2.D(composer, columnModifier, setModifier)
                    // Every W call in this body is closed by a p(false) on every path, including
                    // the empty W(770226575) groups in the else branches; dropping either side of
                    // a pair shifts the groups that follow.
                    composer.W(770226575)
                    composer.p(false)

                    // Row with the app icon and the app name
                    val centerVertically = k0.d_2.u
                    val rowPolicy = A0_2.a(B.k_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = k0.a_2.c(composer, modifierBase)
                    composer.a0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, rowPolicy, setMeasurePolicy)
                    Y.z_2.D(composer, rowLocals, setLocals)
                    if (composer.S || composer.K() != rowKeyHash) {
                        s1.c_2.l(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Y.z_2.D(composer, rowModifier, setModifier)
                    u0_2.b(promoApp, composer, 0)
                    val gap = 14f
                    B.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifierBase, gap))
                    val appName = promoApp.name
                    val googlePlayLink = promoApp.googlePlayLink
                    val typography = G2_2.a
                    val titleStyle = (composer.j(typography) as F2_2).h
                    val titleWeight = H_2.v
                    w2_2.b(appName, null, colors.titleColor, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                            65498)
                    // Closes the row node; the spacers, text and buttons that follow go into the
                    // column.
                    composer.p(true)

                    B.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifierBase, gap))
                    val bodyStyle = (composer.j(typography) as F2_2).k
                    w2_2.b(message, null, colors.bodyColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                    B.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifierBase, 16f))

                    // Each store button appears only when its link is non-null, so a PromoApp with
                    // neither link shows just the name and the message, with the 16f spacer still
                    // emitted.
                    if (googlePlayLink != null) {
                        composer.W(776616977)
                        val label = p7.a_2.F(composer, R.string.app_promo_view_google_play)
                        val nullChanged = composer.f(null)
                        // The checks are joined with or rather than ||, so each call is made on
                        // every pass, even after an earlier one reports a change.
                        val invalid = composer.h(appContext) or nullChanged or composer.h(promoApp) or composer.f(promoHandler)
                        var onClick = composer.K()
                        if (invalid || onClick == emptySlot) {
                            // Index 0 builds the handler for the Google Play button; the App Store
                            // button below uses index 1 with the same inputs.
                            onClick = PromoStoreClick(appContext, promoApp, promoHandler, 0)
                            composer.h0(onClick)
                        }
                        u0_2.h(label, colors, onClick as () -> Unit, HorizontalAlignElement(centerAlignment), composer, 0)
                    } else {
                        composer.W(770226575)
                    }
                    composer.p(false)

                    if (promoApp.appStoreLink != null) {
                        composer.W(777103336)
                        // The 8f spacer separates the two buttons, so it is emitted only when the
                        // Google Play button was drawn above.
                        if (googlePlayLink != null) {
                            composer.W(579258320)
                            B.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifierBase, 8f))
                        } else {
                            composer.W(770226575)
                        }
                        composer.p(false)
                        val label = p7.a_2.F(composer, R.string.app_promo_view_app_store)
                        val invalid = composer.f(null) or composer.h(appContext) or composer.h(promoApp) or composer.f(promoHandler)
                        var onClick = composer.K()
                        if (invalid || onClick == emptySlot) {
                            onClick = PromoStoreClick(appContext, promoApp, promoHandler, 1)
                            composer.h0(onClick)
                        }
                        u0_2.h(label, colors, onClick as () -> Unit, HorizontalAlignElement(centerAlignment), composer, 0)
                    } else {
                        composer.W(770226575)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val viewModel = state as DebugViewModel
                val mainViewModel = text as MainViewModel
                val infoState = callbacks as c1_2
                val uiState = context as c1_2
                val legacyOverrideState = handler as c1_2
                val padding = argument as v0_2
                val composer = composerArg as s_2
                var changed = changedArg as Int
                // When bits 6 are clear, the padding's change state is folded in: changed = 0 with
                // f(padding) true becomes 4, then (4 and 0x13) is 0, which differs from 18 and
                // makes N's second argument true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // Scrollable column inside the scaffold padding
                    val scrollModifier = u5.b_2.w(androidx.compose.foundation.layout.a_2.j(modifierBase, padding), u5.b_2.v(composer), true)
                    val columnPolicy = z_2.a(B.k_2.c, k0.d_2.w, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = k0.a_2.c(composer, scrollModifier)
                    val constructor = J0.j.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, columnPolicy, J0.j.f)
                    Y.z_2.D(composer, locals, J0.j.e)
                    val setKeyHash = J0.j.g
                    if (composer.S || composer.K() != keyHash) {
                        s1.c_2.l(keyHash, composer, keyHash, setKeyHash)
                    }
                    Y.z_2.D(composer, columnModifier, J0.j.d)

                    val info = infoState.value as SubscriptionInfo
                    val subscriptionManager = viewModel.subscriptionManager
                    // Unknown until the subscription manager is configured
                    val isAdFree: Boolean? = if (subscriptionManager.isConfigured.value) {
                        // A null anywhere along customerInfo, entitlements or the ad-free entry
                        // makes the comparison with true fail, giving false rather than null.
                        subscriptionManager.customerInfo?.entitlements?.get("ad-free")?.isActive == true
                    } else {
                        null
                    }
                    // uiState.value is read and cast separately for the kind name and the legacy
                    // flag.
                    val kindName = (uiState.value as MainUiState).status.kind.name
                    val legacy = (uiState.value as MainUiState).status.legacy

                    // The setForceFree reference is stored in a slot and reused until viewModel
                    // changes, so SubscriptionInfoSection receives the same function object across
                    // passes.
                    val forceFreeChanged = composer.h(viewModel)
                    var forceFreeSetter = composer.K()
                    if (forceFreeChanged || forceFreeSetter == emptySlot) {
                        val reference = viewModel::setForceFree
                        composer.h0(reference)
                        forceFreeSetter = reference
                    }
                    val onForceFree = forceFreeSetter as (Boolean) -> Unit

                    // The two DebugAction handlers depend on the same two view models but occupy
                    // separate slots, differing only in the index passed.
                    val firstChanged = composer.h(viewModel) or composer.h(mainViewModel)
                    var firstAction = composer.K()
                    if (firstChanged || firstAction == emptySlot) {
                        firstAction = DebugAction(viewModel, mainViewModel, 0)
                        composer.h0(firstAction)
                    }
                    val onFirstAction = firstAction as (Any?) -> Unit

                    val secondChanged = composer.h(viewModel) or composer.h(mainViewModel)
                    var secondAction = composer.K()
                    if (secondChanged || secondAction == emptySlot) {
                        secondAction = DebugAction(viewModel, mainViewModel, 1)
                        composer.h0(secondAction)
                    }
                    val onSecondAction = secondAction as (Any?) -> Unit

                    SubscriptionInfoSection(info, isAdFree, kindName, legacy, onForceFree, onFirstAction, onSecondAction, null, composer, 8)
                    k1_2.g(null, 0f, 0L, composer, 0, 7)

                    // The state may hold null, and the setter's Boolean? type also allows null to
                    // be passed back.
                    val legacyOverride = legacyOverrideState.value as Boolean?
                    val legacyChanged = composer.h(viewModel)
                    var legacySetter = composer.K()
                    if (legacyChanged || legacySetter == emptySlot) {
                        val reference = viewModel::setLegacyOverride
                        composer.h0(reference)
                        legacySetter = reference
                    }
                    LegacyOverrideSection(legacyOverride, legacySetter as (Boolean?) -> Unit, composer, 0)
                    // Closes the scrolling column node opened by a0 above.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
