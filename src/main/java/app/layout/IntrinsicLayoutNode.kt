/*
 * Answers lookahead-pass layout queries for a layout node. Intrinsic sizes, alignment lines and
 * measurement all go to the node's measure policy with its children's lookahead measurables, while
 * placement is reported to the node's lookahead pass. Calls that reach lookaheadPass through !!
 * require the node to have one.
 */
package app.layout

import J0.l0_2
import app.layout.measure.LayoutAlignmentLine
import app.layout.measure.MeasuredPlaceable

class IntrinsicLayoutNode(coordinator: l0_2) : IntrinsicBaseNode(coordinator) {

    override fun placeChildren() {
        coordinator.layoutNode.layoutDelegate.lookaheadPass!!.onNodePlaced()
    }

    /**
     * Each intrinsic query takes the node from the intrinsics policy and gives its inner
     * coordinator and its children's lookahead measurables to the policy's measure policy,
     * together with the given width or height.
     */
    override fun maxIntrinsicHeight(width: Int): Int {
        val policy = coordinator.layoutNode.intrinsicsPolicy()
        val measurePolicy = policy.measurePolicy()
        val node = policy.node as LayoutTreeNode
        return measurePolicy.maxIntrinsicHeight(node.nodes.innerCoordinator as l0_2, node.childLookaheadMeasurables(), width)
    }

    override fun minIntrinsicHeight(width: Int): Int {
        val policy = coordinator.layoutNode.intrinsicsPolicy()
        val measurePolicy = policy.measurePolicy()
        val node = policy.node as LayoutTreeNode
        return measurePolicy.minIntrinsicHeight(node.nodes.innerCoordinator as l0_2, node.childLookaheadMeasurables(), width)
    }

    override fun minIntrinsicWidth(height: Int): Int {
        val policy = coordinator.layoutNode.intrinsicsPolicy()
        val measurePolicy = policy.measurePolicy()
        val node = policy.node as LayoutTreeNode
        return measurePolicy.minIntrinsicWidth(node.nodes.innerCoordinator as l0_2, node.childLookaheadMeasurables(), height)
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        val policy = coordinator.layoutNode.intrinsicsPolicy()
        val measurePolicy = policy.measurePolicy()
        val node = policy.node as LayoutTreeNode
        return measurePolicy.maxIntrinsicWidth(node.nodes.innerCoordinator as l0_2, node.childLookaheadMeasurables(), height)
    }

    override fun calculateAlignmentLine(alignmentLine: LayoutAlignmentLine): Int {
        val lookaheadPass = coordinator.layoutNode.layoutDelegate.lookaheadPass!!
        val alignmentLines = lookaheadPass.alignmentLines
        // Usage is recorded only when the pass is not itself querying alignment lines: during
        // lookahead measuring the lines are marked as used in measure and, if dirty, a layout is
        // requested for them; in any other phase they are marked as used in layout.
        if (!lookaheadPass.queryingAlignmentLines) {
            val layoutState = lookaheadPass.layoutState
            if (layoutState.phase == LayoutPhase.LookaheadMeasuring) {
                alignmentLines.usedDuringMeasure = true
                if (alignmentLines.dirty) {
                    layoutState.layoutPending = true
                    layoutState.layoutPendingForAlignment = true
                }
            } else {
                alignmentLines.usedDuringLayout = true
            }
        }
        // Children are laid out here so that the alignment line values are current
        lookaheadPass.innerCoordinator().lookaheadLayer?.placingForAlignment = true
        lookaheadPass.layoutChildren()
        lookaheadPass.innerCoordinator().lookaheadLayer?.placingForAlignment = false
        val cached = alignmentLines.lastValues[alignmentLine]
        // A line without a computed value yields Int.MIN_VALUE, which is cached and returned like
        // any other value.
        val offset = if (cached != null) cached else Int.MIN_VALUE
        alignmentLineCache.put(offset, alignmentLine)
        return offset
    }

    override fun measure(constraints: Long): MeasuredPlaceable {
        // The constraints are stored before the children's usage is reset, and the policy then
        // measures the children with the same constraints; the result is applied to this node,
        // which is returned as the placeable.
        setMeasurementConstraints(constraints)
        val coordinator = this.coordinator
        val children = coordinator.layoutNode.children()
        val content = children.content
        val size = children.size
        // Each child is measured by this pass again, so its earlier usage is cleared
        for (i in 0 until size) {
            (content[i] as LayoutTreeNode).layoutDelegate.lookaheadPass!!.measuredByParent = ParentUsage.NotUsed
        }
        val layoutNode = coordinator.layoutNode
        IntrinsicBaseNode.applyMeasureResult(
            this,
            layoutNode.measurePolicy.measure_3p2s80s(this, layoutNode.childLookaheadMeasurables(), constraints)
        )
        return this
    }
}
