/*
 * Holds one set of profile-keyed ad unit IDs for each ad kind and returns the set for a requested
 * kind.
 */
package app.ads

data class AdInventoryCatalog(
    val appOpen: AdUnitIdsByProfile,
    val interstitial: AdUnitIdsByProfile,
    val native: AdUnitIdsByProfile,
    val banner: AdUnitIdsByProfile,
    val rewarded: AdUnitIdsByProfile
) {
    fun forPlacement(placement: AdKind): AdUnitIdsByProfile {
        // Kinds match by position in AdKind.entries, so reordering that enum changes which set a
        // kind gets. Any kind past the fifth position throws.
        val entries = AdKind.entries
        return when (placement) {
            entries[0] -> appOpen
            entries[1] -> interstitial
            entries[2] -> native
            entries[3] -> banner
            entries[4] -> rewarded
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
