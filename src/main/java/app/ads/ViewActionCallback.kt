package app.ads

import android.content.Context
import app.ads.MeasureReportingLayout

internal class ViewActionCallback(
    private val target: Y.c0_2,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kind 0 builds the layout and gives it a kind 2 height listener. Kinds 1 and 2 behave the
     * same.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val measureReportingLayout = MeasureReportingLayout(p1 as Context, null)
                measureReportingLayout.heightListener = ViewActionCallback(target, 2)
                return measureReportingLayout
            }

            1 -> {
                val newHeight = p1 as Int
                // Heights of zero or less are ignored, and writing the same height again is
                // skipped.
                if (newHeight > 0 && newHeight != (target as Y.j0_2)
                        .h()
                ) {
                    target.i(newHeight)
                }
            }

            else -> {
                val newHeight = p1 as Int
                if (newHeight > 0 && newHeight != (target as Y.j0_2).h()) {
                    target.i(newHeight)
                }
            }
        }
        return Unit
    }
}
