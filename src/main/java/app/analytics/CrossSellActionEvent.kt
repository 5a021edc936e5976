/*
 * Event for a cross-sell action, holding screen, source, target app and action strings, with a
 * custom toString.
 */
package app.analytics

import events.Event

data class CrossSellActionEvent(
    val screenName: String,
    val source: String,
    val targetApp: String,
    val action: String,
) : Event() {
    override fun toString(): String =
        "CrossSellAction(screenName=$screenName, source=$source, targetApp=$targetApp, action=$action)"
}
