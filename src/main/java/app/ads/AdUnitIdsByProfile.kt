/*
 * Maps each eCPM floor profile to its ad unit ID.
 */
package app.ads

data class AdUnitIdsByProfile(
    val high: String,
    val medium: String,
    val allPrices: String,
) {
    /**
     * The when expression must cover every enum value, so adding a profile breaks compilation
     * until it is mapped here.
     */
    fun adUnitIdFor(profile: EcpmFloorProfile): String =
        when (profile) {
            EcpmFloorProfile.HIGH -> high
            EcpmFloorProfile.MEDIUM -> medium
            EcpmFloorProfile.ALL_PRICES -> allPrices
        }
}
