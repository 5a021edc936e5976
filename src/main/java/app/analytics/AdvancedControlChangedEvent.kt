/*
 * Event carrying an advanced control's name and its new value as strings.
 */
package app.analytics

import events.Event

data class AdvancedControlChangedEvent(
    val control: String,
    val value: String,
) : Event() {
    override fun toString(): String = "AdvancedControlChanged(control=$control, value=$value)"
}
