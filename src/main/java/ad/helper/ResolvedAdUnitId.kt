/*
 * Immutable record of one ad unit ID chosen for a placement.
 */
package ad.helper

import app.ads.AdKind
import app.ads.EcpmFloorProfile

data class ResolvedAdUnitId(
    val placement: AdKind,
    val adUnitId: String,
    val profile: EcpmFloorProfile,
    val generation: Long,
)
