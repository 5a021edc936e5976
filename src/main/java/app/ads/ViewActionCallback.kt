/*
 * Callbacks that write heights into a MutableIntState. Kind 0 creates a MeasureReportingLayout
 * whose listener is a kind 2 callback on the same target, while kinds 1 and 2 take a reported
 * height.
 */
package app.ads

import android.content.Context
import androidx.compose.runtime.MutableIntState
import app.ads.MeasureReportingLayout

internal class ViewActionCallback(
    private val target: MutableIntState,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val measureReportingLayout = MeasureReportingLayout(p1 as Context, null)
                @Suppress("UNCHECKED_CAST")
                measureReportingLayout.heightListener = ViewActionCallback(target, 2) as (Int) -> Unit
                return measureReportingLayout
            }

            1 -> {
                val newHeight = p1 as Int
                // Only a positive height that differs from the current one is stored, so zero or
                // negative reports keep the last height; for example, 120 then 0 leaves 120.
                if (newHeight > 0 && newHeight != target.intValue
                ) {
                    target.intValue = newHeight
                }
            }

            else -> {
                val newHeight = p1 as Int
                if (newHeight > 0 && newHeight != target.intValue) {
                    target.intValue = newHeight
                }
            }
        }
        return Unit
    }
}
