/*
 * Joins two item states into one chain: folds and checks visit the outer elements before the inner
 * ones, and equality compares both halves.
 */
package app.ui.compose

class CombinedListItemState(
    val outer: ListItemState,
    val inner: ListItemState
) : ListItemState {

    /**
     * The outer fold's result seeds the inner fold, so outer elements come first.
     */
    override fun <R> foldIn(initial: R, operation: (R, ListItemElement) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)

    /**
     * Stops early: the inner state is checked only when every outer element passes.
     */
    override fun all(predicate: (ListItemElement) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedListItemState &&
                outer == other.outer &&
                inner == other.inner

    override fun hashCode(): Int =
        outer.hashCode() + 31 * inner.hashCode()

    override fun toString(): String =
        "[" + foldIn("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
