/*
 * Event for a paywall outcome, holding screen, source, result and an optional offering id, with a
 * custom toString.
 */
package app.analytics

import events.Event

data class PaywallResultEvent(
    val screenName: String,
    val source: String,
    val result: String,
    val offeringId: String?,
) : Event() {
    override fun toString(): String =
        "PaywallResult(screenName=$screenName, source=$source, result=$result, offeringId=$offeringId)"
}
