/*
 * Per-placement debug fields: unit alias, two profile flags and a generation number.
 */
package app.ads

data class AdInventoryPlacementDebugInfo(
    val adUnitAlias: String,
    val selectedProfileIsConfigured: Boolean,
    val sharesOneIdAcrossProfiles: Boolean,
    val generation: Long,
)
