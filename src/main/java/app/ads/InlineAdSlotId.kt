package app.ads

/**
 * Equality and hashing follow id alone, so equal strings mean the same slot.
 */
internal data class InlineAdSlotId(val id: String)
