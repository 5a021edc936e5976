package app.ads.units

import ad.helper.ResolvedAdUnitId
import app.ads.AdInventoryCatalog
import app.ads.AdKind
import app.ads.EcpmFloorProfile

/**
 * Picks the ad unit id of each format for the current eCPM floor profile, with a generation per
 * format so a load started under an older selection can be told apart. In demo mode (a
 * debuggable build) every format uses Google's test unit id.
 */
class AdUnitRegistry(val catalog: AdInventoryCatalog, val demoMode: Boolean) {
    var floorProfile: EcpmFloorProfile = EcpmFloorProfile.MEDIUM
        private set
    internal val generations: MutableMap<AdKind, Long> = AdKind.entries.associateWith { 0L }.toMutableMap()

    private fun resolveUnitId(kind: AdKind, profile: EcpmFloorProfile): String {
        val configuredId = catalog.forPlacement(kind).adUnitIdFor(profile)
        if (!demoMode) return configuredId
        return when (kind) {
            AdKind.APP_OPEN -> "ca-app-pub-3940256099942544/9257395921"
            AdKind.INTERSTITIAL -> "ca-app-pub-3940256099942544/1033173712"
            AdKind.NATIVE -> "ca-app-pub-3940256099942544/2247696110"
            AdKind.BANNER -> "ca-app-pub-3940256099942544/9214589741"
            AdKind.REWARDED -> "ca-app-pub-3940256099942544/5224354917"
        }
    }

    @Synchronized
    fun createSelection(kind: AdKind): ResolvedAdUnitId =
        ResolvedAdUnitId(kind, resolveUnitId(kind, floorProfile), floorProfile, generations.getValue(kind))

    /** A selection goes stale once setProfile bumps its format's generation. */
    @Synchronized
    fun isSelectionCurrent(selection: ResolvedAdUnitId): Boolean {
        val current = createSelection(selection.placement)
        return current.generation == selection.generation && current.adUnitId == selection.adUnitId
    }

    /** Switches the floor profile and returns the formats whose unit id changed. */
    @Synchronized
    fun setProfile(profile: EcpmFloorProfile): Set<AdKind> {
        if (profile == floorProfile) return emptySet()
        val changed = AdKind.entries.filterTo(LinkedHashSet()) { resolveUnitId(it, floorProfile) != resolveUnitId(it, profile) }
        floorProfile = profile
        changed.forEach { generations[it] = generations.getValue(it) + 1L }
        return changed
    }
}
