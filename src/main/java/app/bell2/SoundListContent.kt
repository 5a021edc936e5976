/*
 * Fills a list scope with three items in a fixed order: CustomSoundItem for the custom sound, then
 * SoundPanel in kind 0, then ListItemContent built with kind 1 from the state, the title resource
 * and the pick and remove callbacks. Each item is wrapped by g0.d_2 with its own constant integer
 * and true before it goes to D.w_2.a.
 */
package app.bell2

import app.ads.ListItemContent
import app.ads.ScreenModel

class SoundListContent(
    val state: BellListUiState,
    val soundEnabled: Boolean,
    val onClick: () -> Any?,
    val onLongClick: () -> Any?,
    val onReset: () -> Any?,
    val screenModel: ScreenModel,
    val titleRes: Int?,
    val picker: (Any?) -> Any?,
    val onRemove: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val scope = p1 as D.w_2
        val customSoundItem = CustomSoundItem(state, soundEnabled, onClick, onLongClick, onReset)
        D.w_2.a(scope, g0.d_2(839562417, customSoundItem, true))
        val adItem = SoundPanel(screenModel, 0)
        D.w_2.a(scope, g0.d_2(1234930408, adItem, true))
        val listItem = ListItemContent(state, titleRes, picker, onRemove, 1)
        D.w_2.a(scope, g0.d_2(647538665, listItem, true))
        return Unit
    }

}
