/*
 * Identifies one inline slot at a given load generation, keeping successive loads apart.
 */
package app.ads

data class InlineBindingKey(
    val slotId: InlineAdSlotId,
    val loadGeneration: Int,
)
