package app.ads

import androidx.compose.runtime.DisposableEffectResult

/**
 * caseIndex 0 releases the native slot through the controller. Any other index destroys its cache
 * entry, and nothing happens when the controller or nativeAdCache is null.
 */
internal class SlotDisposable(private val caseIndex: Int,
                             private val owner: AdController?,
                             private val slotId: InlineAdSlotId) : DisposableEffectResult {
    override fun dispose() {
        when (caseIndex){
            0 -> owner?.releaseNativeSlot(slotId)
            else -> { owner?.nativeAdCache?.destroy(slotId) }
        }
    }
}
