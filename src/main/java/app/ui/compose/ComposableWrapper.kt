/*
 * Holds a block that turns an item state and two values into a new state.
 */
package app.ui.compose

import K0.Q

class ComposableWrapper(
    val block: (ListItemState, Any?, Any?) -> ListItemState
) : Q(), ListItemElement
