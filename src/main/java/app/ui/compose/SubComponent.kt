/*
 * A predicate that accepts every list element except ComposableWrapper instances.
 */
package app.ui.compose

object SubComponent : (ListItemElement) -> Boolean {
    override fun invoke(element: ListItemElement): Boolean =
        element !is ComposableWrapper
}
