/*
 * Draws one ad placement according to status.ordinal, and each visible case gives checkBoxItem a
 * blocker label, a PlacementCard and a content lambda. Ordinal 0 needs a non-null rule. It keeps
 * an AdRefreshKey of source and the rule's version, plus an AdRefreshEffect, in the composer,
 * passes both to Y.z_2.g, and renders AdScreenContent of kind 0 over the view model. Ordinals 1 to
 * 3 show slot, tracker or default content, 4 forces the BLOCKED holder, 5 draws nothing, and any
 * other ordinal throws after closing its group.
 */
package app.ads

import app.ads.ui.AdContentLambda

/**
 * The constructor fields are read only inside invoke. modifier and sizeDp go into every
 * PlacementCard, and ordinal 4 ignores blockerState.
 */
class BlockedBannerContent(
    val status: ViewVisibility,
    val rule: InlineAdState?,
    val source: AdSlotId,
    val viewModel: Y.c0_2,
    val blockerState: ComposeStateHolder,
    val blocker: AdKind?,
    val modifier: k0.t_2,
    val sizeDp: Int,
    val callbacks: AdController,
    val tracker: AdFormat2,
) : Function3<t.u_2, Y.m_2, Int, Unit> {

    override operator fun invoke(
        animatedWics: t.u_2,
        composer: Y.m_2,
        marginDp: Int,
    ) {
        // Each case opens its own W group with a distinct key and closes it with p(false),
        // including the null-rule case and the empty case, so the groups balance on every path.
        when (status.ordinal) {
            0 -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2130525561)
                val currentRule = rule
                // Without a rule, ordinal 0 draws nothing: the group is closed and no refresh key
                // or effect is created.
                if (currentRule == null) {
                    composerImpl.p(false)
                } else {
                    val version = currentRule.version
                    // The key is rebuilt when source or version changes. A version bump on the
                    // same slot therefore gives a new AdRefreshKey, which then goes to Y.z_2.g and
                    // to AdScreenContent.
                    val keyChanged = composerImpl.f(source) or composerImpl.d(version)
                    var remembered = composerImpl.K()
                    val empty = Y.l_2.a
                    // Key for the refresh effect, rebuilt when the slot or its version changes.
                    if (keyChanged || remembered === empty) {
                        remembered = AdRefreshKey(source, version)
                        composerImpl.h0(remembered)
                    }
                    val refreshKey = remembered as AdRefreshKey
                    val state = viewModel
                    val stateChanged = composerImpl.f(state)
                    var effect = composerImpl.K()
                    // The effect is keyed on the view model only, and AdRefreshEffect receives
                    // null as its second argument.
                    if (stateChanged || effect === empty) {
                        effect = AdRefreshEffect(state, null)
                        composerImpl.h0(effect)
                    }
                    Y.z_2.g(composerImpl, refreshKey, effect as AdRefreshEffect)
                    // blocker?.let gives a null label when no blocker is set, and otherwise
                    // "Blocked by" followed by its name. Only this case passes h() of the state
                    // into PlacementCard; the other cases pass 0.
                    checkBoxItem(
                        blockerState,
                        blocker?.let { "Blocked by ${it.name}" },
                        false,
                        PlacementCard(modifier, status, (state as Y.j0_2).h(), sizeDp),
                        g0.e_2.d(1866448941, AdScreenContent(state, refreshKey, callbacks, source, 0), composerImpl),
                        composerImpl,
                        24960,
                        0,
                    )
                    composerImpl.p(false)
                }
            }

            1 -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2127986289)
                checkBoxItem(
                    blockerState,
                    blocker?.let { "Blocked by ${it.name}" },
                    false,
                    PlacementCard(modifier, status, 0, sizeDp),
                    g0.e_2.d(1475066020, AdSlotContent(source, tracker, rule, 0), composerImpl),
                    composerImpl,
                    24576,
                    4,
                )
                composerImpl.p(false)
            }

            2 -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2127123652)
                checkBoxItem(
                    blockerState,
                    blocker?.let { "Blocked by ${it.name}" },
                    false,
                    PlacementCard(modifier, status, 0, sizeDp),
                    g0.e_2.d(-659344731, AdContentLambda(tracker, 3), composerImpl),
                    composerImpl,
                    24576,
                    4,
                )
                composerImpl.p(false)
            }

            3 -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2126349954)
                checkBoxItem(
                    blockerState,
                    blocker?.let { "Blocked by ${it.name}" },
                    false,
                    PlacementCard(modifier, status, 0, sizeDp),
                    defaultSlotContent,
                    composerImpl,
                    24576,
                    4,
                )
                composerImpl.p(false)
            }

            4 -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2125842515)
                // The BLOCKED holder replaces blockerState here, and the flags argument 24582 is 6
                // more than the 24576 used by cases 1 to 3.
                checkBoxItem(
                    ComposeStateHolder.BLOCKED,
                    blocker?.let { "Blocked by ${it.name}" },
                    false,
                    PlacementCard(modifier, status, 0, sizeDp),
                    blockedSlotContent,
                    composerImpl,
                    24582,
                    4,
                )
                composerImpl.p(false)
            }

            5 -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2146769464)
                composerImpl.p(false)
            }

            else -> {
                val composerImpl = composer as Y.s_2
                composerImpl.W(-2146936106)
                composerImpl.p(false)
                // Any ordinal above 5 closes its group first and then throws
                // NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
