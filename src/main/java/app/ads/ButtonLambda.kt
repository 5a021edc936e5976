/*
 * Chooses, by the index given at construction, one of 30 bodies behind a single three-argument
 * function. Case 0 hands back its first argument, and every other case draws UI through a
 * ComposerImpl. Cases 1 and 2 place a BoxLayout inside an AdSurfaceScope. Cases 3 to 28 and the
 * else branch fill a ButtonScope, mostly with one Text whose label comes from a string resource;
 * 16 draws nothing, and 27 puts an icon and a spacer ahead of its label. Each composable branch
 * tests the caller's change mask through composer2.shouldExecute and calls skipToGroupEnd when
 * that returns false. The only state is caseIndex, so one instance always takes the same branch.
 */
package app.ads

import k0.ModifierCompanion
import app.resources.StringResources
import app.runtime.ComposerImpl
import app.ui.AdSurfaceScope
import app.ui.BoxLayout
import app.ui.ButtonScope
import app.ui.Spacer
import kotlin.jvm.functions.Function3
import net.zalrenor.chuongchanhniem.R
import ui.components.Icon
import ui.components.TextComposables

/**
 * caseIndex is fixed for the life of the instance and is read on every invoke to pick the branch,
 * so a caller that needs a different label or layout must build a separate instance. Indices 0 to
 * 28 have their own branches, and any other value, negative ones included, falls into the else
 * branch and renders the R.string.ok label. The Any? parameters of Function3 carry no types, so a
 * caller must pass the argument types the chosen branch casts to.
 */
class ButtonLambda(val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The three arguments mean different things per branch. Case 0 expects (AdAggregateState,
     * AdPlacementState, Long) and returns the first one. Cases 1 and 2 expect (AdSurfaceScope,
     * ComposerImpl, Int), and every other index expects (ButtonScope, ComposerImpl, Int); these
     * return Unit. A cast that does not match the passed value throws, and in the composable
     * branches that happens before anything is emitted.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Several indices render the same label: 4 and 9 use app_rater_yes, 5 and 10 use
        // app_rater_no, 6 and 8 use app_rater_later, 11 and 12 use app_updater_update_now, 13 and
        // 15 use app_updater_later, and 21, 28 and the else branch use ok. Changing one of these
        // branches leaves its twin unchanged, so edit both when the two should stay alike.
        when (caseIndex) {
            // This is the only branch that takes no composer and does not reach the final return
            // Unit, because it returns from inside the when.
            0 -> {
                // The value returned below is this same reference, not a copy, so the caller gets
                // back exactly the object it passed as the first argument.
                val initialState = first as AdAggregateState
                val reducer = second as AdPlacementState
                val event = third as Long
                // The state is passed through unchanged.
                return initialState
            }
            // Case 1 draws one BoxLayout that uses the scope's modifier. Its body is the same as
            // case 2, so the two indices give the same output.
            1 -> {
                // The first argument must be an AdSurfaceScope here, not a ButtonScope as in the
                // later branches. Passing the wrong scope type throws at this cast.
                val scope = first as AdSurfaceScope
                val composer2 = second as ComposerImpl
                // The third argument is the caller's change mask. A null or non-Int value throws
                // here, before any use of composer2.
                val changed2 = third as Int
                // dirty2 is a mutable copy so that the scope's changed-or-same bits can be filled
                // in without altering changed2.
                var dirty2 = changed2
                // The bits masked by 6 hold what the caller knows about the scope argument. When
                // both are zero, composer2.changed(scope) is consulted and 4 (changed) or 2 (same)
                // is ORed in. Example: changed2 = 16 and an unchanged scope gives 16 or 2 = 18,
                // while a changed scope gives 20. A mask that already has bit 2 or 4 set, such as
                // 18, is left as it is and changed() is not called.
                if (dirty2 and 6 == 0) dirty2 = dirty2 or if (composer2.changed(scope)) 4 else 2
                // The first argument is bit 1 of dirty2. The second is false only when dirty2 and
                // 19 is exactly 18, which needs bit 16 set, the scope marked same (2), and bit 1
                // clear. With the values above, 18 and 19 = 18 gives false, and 20 and 19 = 16
                // gives true. A false return from shouldExecute sends control to skipToGroupEnd,
                // so no box is emitted on that pass.
                if (composer2.shouldExecute(dirty2 and 1, dirty2 and 19 != 18)) {
                    // scope.modifier() is read again each time this branch runs, so the box always
                    // gets the modifier the current scope returns. The trailing 0 is passed
                    // unchanged to BoxLayout.box.
                    BoxLayout.box(scope.modifier(), composer2, 0)
                } else composer2.skipToGroupEnd()
            }
            // Case 2 repeats case 1 step for step: same casts, same change-mask handling and the
            // same BoxLayout call, so the two indices give the same result.
            2 -> {
                val scope = first as AdSurfaceScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                var dirty2 = changed2
                // Same fill-in as in case 1: only when the caller's scope bits are both zero is
                // composer2.changed(scope) asked, adding 4 or 2.
                if (dirty2 and 6 == 0) dirty2 = dirty2 or if (composer2.changed(scope)) 4 else 2
                // The 19/18 test works as in case 1, so an unchanged scope with bit 16 set and bit
                // 1 clear gives a false second argument.
                if (composer2.shouldExecute(dirty2 and 1, dirty2 and 19 != 18)) {
                    BoxLayout.box(scope.modifier(), composer2, 0)
                } else composer2.skipToGroupEnd()
            }
            // Case 3's label is a fixed literal, not an R.string lookup, so unlike the other
            // labelled branches it shows the same text in every locale and StringResources is not
            // called.
            3 -> {
                // From here on, the first argument must be a ButtonScope; an AdSurfaceScope or any
                // other type throws at this cast.
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                // The ButtonScope branches never call composer2.changed, so only the caller's mask
                // decides. The second argument is false only when changed2 and 17 equals 16, that
                // is, bit 16 set and bit 1 clear. Example: changed2 = 16 gives 16 and 17 = 16, so
                // false, with a first argument of 0; changed2 = 17 gives 17, so true, with a first
                // argument of 1; changed2 = 0 gives 0, so true.
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = "Close",
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 6,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 4 shows the app_rater_yes string. Case 9 uses the same resource and the same
            // call, so the two indices show the same label.
            4 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                // This uses the same 17/16 mask test as case 3, so with changed2 = 16 the second
                // argument is false, and with 0 or 17 it is true.
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    // StringResources.stringResource runs before Text, with composer2 and the
                    // resource id, and only when shouldExecute returned true. A skipped pass
                    // therefore does no string lookup.
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_yes,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 5 shows the app_rater_no string, as case 10 also does.
            5 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_no,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 6 shows the app_rater_later string, the same label that case 8 renders.
            6 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_later,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 7 shows the app_rater_ok string. No other index in this function uses
            // app_rater_ok.
            7 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_ok,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 8 shows app_rater_later, as case 6 does, so a change here does not reach case
            // 6.
            8 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_later,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 9 shows app_rater_yes, as case 4 does.
            9 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_yes,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 10 shows app_rater_no, as case 5 does.
            10 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_rater_no,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 11 shows the app_updater_update_now string, as case 12 also does.
            11 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_updater_update_now,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 12 has the same body as case 11, so both indices render app_updater_update_now.
            12 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_updater_update_now,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 13 shows the app_updater_later string, shared with case 15.
            13 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_updater_later,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 14 shows the app_updater_restart_now string. It is the only branch that uses
            // this resource.
            14 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_updater_restart_now,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 15 shows app_updater_later, like case 13.
            15 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.app_updater_later,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 16 is the one composable branch that emits nothing even when shouldExecute
            // returns true. Its inputs must still be a ButtonScope, a ComposerImpl and an Int,
            // because the casts below run first.
            16 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                // Empty content.
                if (!composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    // skipToGroupEnd is still called when shouldExecute returns false, matching
                    // every other composable branch, even though this group holds no content.
                    composer2.skipToGroupEnd()
                }
            }
            // Case 17 shows the support_send_thank_you string.
            17 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.support_send_thank_you,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 18 shows the buy_pro string.
            18 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.buy_pro,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 19 shows the try_apps string.
            19 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.try_apps,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 20 shows the privacy_settings string.
            20 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.privacy_settings,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 21 shows the ok string. Case 28 and the else branch have the same body, so
            // indices 21, 28 and any value above 28 or below 0 all render this label.
            21 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.ok,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 22 shows the skip string.
            22 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.skip,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 23 shows the audio_file string.
            23 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.audio_file,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 24 shows the system_ringtone string.
            24 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.system_ringtone,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 25 shows the pick_source string.
            25 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.pick_source,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 26 shows the use_sound string.
            26 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.use_sound,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 27 is the only branch that emits more than one child into the ButtonScope: an
            // icon, then a spacer, then the refresh label. All three are emitted only when
            // shouldExecute returns true, so a skipped pass leaves all three out together.
            27 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    // The image comes from app.context.feedbackIcon.feedbackIcon(), which is
                    // called again each time this branch runs. The remaining arguments are fixed
                    // values passed along with composer2.
                    Icon(
                        app.context.feedbackIcon.feedbackIcon(),
                        null,
                        null,
                        0L,
                        composer2,
                        48,
                        12,
                    )
                    // The spacer is emitted between the icon and the text, so the three calls must
                    // stay in this order to keep it between them. Its modifier is built from
                    // ModifierCompanion and the value 8.
                    Spacer.spacer(
                        composer2,
                        androidx.compose.foundation.layout.d_2.q(ModifierCompanion, 8),
                    )
                    // The refresh label is emitted last, after the icon and spacer, and its string
                    // is looked up through composer2 as in the other labelled branches.
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.refresh,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            // Case 28 has the same body as case 21 and the else branch, so it also renders the ok
            // string.
            28 -> {
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.ok,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
            else -> {
                // Any caseIndex outside 0 to 28 lands here and renders the ok string, so an index
                // out of range shows a label and does not throw, as long as the argument casts
                // succeed.
                val scope = first as ButtonScope
                val composer2 = second as ComposerImpl
                val changed2 = third as Int
                // This uses the same 17/16 test as the numbered ButtonScope branches: changed2 =
                // 16 gives a false second argument, and 0 or 17 gives true.
                if (composer2.shouldExecute(changed2 and 1, changed2 and 17 != 16)) {
                    TextComposables.Text(
                        text = StringResources.stringResource(
                            composer2,
                            R.string.ok,
                        ),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = 0L,
                        letterSpacing = null,
                        textDecoration = 0L,
                        textAlign = 0,
                        softWrap = false,
                        overflow = 0,
                        maxLines = 0,
                        style = null,
                        onTextLayout = null,
                        autoSize = composer2,
                        composer = 0,
                        changed = 0,
                        minLines = 131070,
                    )
                } else composer2.skipToGroupEnd()
            }
        }
        // Every branch except case 0 ends here, so the composable cases return Unit whether they
        // emitted content, skipped the group, or, as in case 16, had nothing to emit.
        return Unit
    }
}
