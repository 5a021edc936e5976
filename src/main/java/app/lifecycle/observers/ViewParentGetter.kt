/*
 * Function object mapping a view parent to its own parent, or null at the top.
 */
package app.lifecycle.observers

import android.view.ViewParent

internal object ViewParentGetter : (ViewParent) -> ViewParent? {
  override fun invoke(viewParent: ViewParent): ViewParent? = viewParent.parent
}
