/*
 * Debug snapshot of ad inventory; placements keep insertion order by kind.
 */
package app.ads

data class AdInventoryDebugSnapshot(
    val activeProfile: EcpmFloorProfile,
    val usesGoogleDemoInventory: Boolean,
    val placements: LinkedHashMap<AdKind, AdInventoryPlacementDebugInfo>,
)
