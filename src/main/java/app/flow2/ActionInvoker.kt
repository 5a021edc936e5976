/*
 * Runs one no-argument action picked by flowId against an untyped receiver, casting the receiver
 * to the type that branch needs. Ids 0 to 2 skip the next resume app-open on an AdController, 3
 * logs a cross-sell click, 4 runs the focus-node pass below, and the rest set dialog flags on a
 * PowerStatusViewModel. A receiver of the wrong type for its id fails with ClassCastException only
 * when invoked, not when built.
 */
package app.flow2

import app.ads.AdController
import app.alarm.PowerStatusViewModel
import app.analytics.CrossSellActionEvent
import app.paywall.PaywallViewModel

class ActionInvoker(
    private val flowId: Int,
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        // Ids above 22, and negative ones, land in the else branch, which clears showDetailsDialog
        // just as id 8 does.
        when (flowId) {
            0 -> (receiver as AdController).skipNextResumeAppOpen()
            1 -> (receiver as AdController).skipNextResumeAppOpen()
            2 -> (receiver as AdController).skipNextResumeAppOpen()
            3 -> (receiver as PaywallViewModel).analyticsTracker.onEvent(
                CrossSellActionEvent("premium", "premium", "pro", "click_get_pro")
            )
            4 -> invalidateFocusNodes(receiver as p0.g_2)
            5 -> (receiver as PowerStatusViewModel).showIntroDialog.value = false
            6 -> {
                val viewModel = receiver as PowerStatusViewModel
                viewModel.showIntroDialog.value = false
                viewModel.showFollowUpDialog.value = true
            }
            7 -> (receiver as PowerStatusViewModel).showFollowUpDialog.value = false
            8 -> (receiver as PowerStatusViewModel).showDetailsDialog.value = false
            9 -> (receiver as PowerStatusViewModel).showConfirmDialog.value = false
            10 -> (receiver as PowerStatusViewModel).showWarningDialog.value = true
            11 -> (receiver as PowerStatusViewModel).showWarningDialog.value = false
            12 -> (receiver as PowerStatusViewModel).showInfoDialog.value = true
            13 -> (receiver as PowerStatusViewModel).showGuideDialog.value = true
            14 -> (receiver as PowerStatusViewModel).showTipsDialog.value = true
            15 -> (receiver as PowerStatusViewModel).showGuideDialog.value = false
            16 -> (receiver as PowerStatusViewModel).showTipsDialog.value = false
            17 -> (receiver as PowerStatusViewModel).showHelpDialog.value = true
            18 -> (receiver as PowerStatusViewModel).showIntroDialog.value = true
            19 -> (receiver as PowerStatusViewModel).showDetailsDialog.value = true
            20 -> (receiver as PowerStatusViewModel).showConfirmDialog.value = true
            21 -> (receiver as PowerStatusViewModel).showInfoDialog.value = false
            22 -> (receiver as PowerStatusViewModel).showHelpDialog.value = false
            else -> (receiver as PowerStatusViewModel).showDetailsDialog.value = false
        }
    }

    // Brings focus event nodes in line with the active focus target and its ancestors
    private fun invalidateFocusNodes(manager: p0.g_2) {
        val targetNodes = manager.c
        val eventNodes = manager.d
        val owner = manager.a
        val activeTarget = owner.h
        // A null target sends every node left in eventNodes to Inactive; a target that exists but
        // is not attached skips both the walk and that step, yet still reaches the cleanup after
        // the branches.
        if (activeTarget == null) {
            deactivateAll(eventNodes)
        } else if (activeTarget.isAttached()) {
            if (targetNodes.c(activeTarget)) {
                activeTarget.v0()
            }
            val state = activeTarget.u0()
            if (!activeTarget.getNode().isAttached()) {
                G0.a_2.b("visitAncestors called on an unattached node")
            }
            var node: k0.s_2? = activeTarget.getNode()
            var layoutNode: J0.J_2? = J0.f_2.v(activeTarget)
            var targetCount = 0
            // The walk climbs layout nodes, and a layout's chain is scanned node by node only when
            // its aggregate child kind set shares a bit with 0x1400.
            while (layoutNode != null) {
                if (((layoutNode.O.g as k0.s_2).`getAggregateChildKindSet$ui_release`() and 0x1400) != 0) {
                    while (node != null) {
                        if ((node.`getKindSet$ui_release`() and 0x1400) != 0) {
                            if ((node.`getKindSet$ui_release`() and 0x400) != 0) {
                                targetCount++
                            }
                            if (node is p0.e_2 && eventNodes.c(node)) {
                                // targetCount counts nodes with bit 0x400 seen so far, so an event
                                // node met before a second such node gets the state read from the
                                // target and one met after it gets ActiveParent; if the target
                                // itself has 0x400 it counts as 1, and an event node above the
                                // next 0x400 ancestor sees 2.
                                if (targetCount <= 1) {
                                    node.V(state)
                                } else {
                                    node.V(p0.t_2.ActiveParent)
                                }
                                eventNodes.l(node)
                            }
                        }
                        node = node.`getParent$ui_release`()
                    }
                }
                layoutNode = layoutNode.v()
                val chain = layoutNode?.O
                // Moving up a layout restarts the scan at that layout chain's f; with no parent
                // layout both node and layoutNode become null and the walk ends.
                node = if (chain != null) chain.f as J0.G0_2 else null
            }
            deactivateAll(eventNodes)
        }
        if (owner.h == null || owner.c.u0() == p0.t_2.Inactive) {
            owner.c()
        }
        targetNodes.b()
        eventNodes.b()
        manager.e = false
    }

    // Walks the set's metadata groups and marks every stored node inactive
    private fun deactivateAll(nodes: r.M_2) {
        val elements = nodes.b
        val metadata = nodes.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                // Each metadata word holds eight one-byte entries, entry index matching element
                // group*8 + index, and only elements whose byte is below 128 are given Inactive.
                var slot = metadata[group]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // count is 8 before the last word and 7 on it: for group equal to lastIndex,
                    // (0).inv() is -1, ushr 31 gives 1, so 8 - 1 = 7, and the count != 8 check
                    // then ends the loop.
                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                    for (index in 0 until count) {
                        if ((slot and 0xffL) < 128L) {
                            (elements[(group shl 3) + index] as p0.e_2).V(p0.t_2.Inactive)
                        }
                        slot = slot shr 8
                    }
                    if (count != 8) {
                        break
                    }
                }
                if (group == lastIndex) {
                    break
                }
                group++
            }
        }
    }
}
