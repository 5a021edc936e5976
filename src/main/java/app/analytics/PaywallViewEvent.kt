/*
 * Event for a paywall being shown, holding screen, source and an optional offering id.
 */
package app.analytics

import events.Event

data class PaywallViewEvent(
    val screenName: String,
    val source: String,
    val offeringId: String?,
) : Event() {
    /**
     * Declared in the body, so the generated equals and copy ignore it; it is the same constant
     * everywhere, so hashing it keeps equal events hashing equal.
     */
    val placement: String = "ad_free_support"

    override fun hashCode(): Int {
        var result = screenName.hashCode() * 31
        result = (result + source.hashCode()) * 31
        result = (result + (offeringId?.hashCode() ?: 0)) * 31
        return result + placement.hashCode()
    }

    override fun toString(): String =
        "PaywallView(screenName=$screenName, source=$source, offeringId=$offeringId, placement=$placement)"
}
