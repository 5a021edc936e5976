/*
 * Pairs an integer id with a UiText label, and equality compares both.
 */
package app.bell3

import text.UiText

data class SelectionOption(val id: Int, val label: UiText)
