/*
 * Typed wrapper for an inline slot's string id, compared by value.
 */
package app.ads

data class InlineAdSlotId(val id: String)
