/*
 * Holds one consent result; its defaults mean an unknown status with ad requests disallowed.
 */
package app.ads

data class AdConsentSnapshot(
    val status: ConsentPhase = ConsentPhase.UNKNOWN,
    val canRequestAds: Boolean = false,
    val privacyOptionsRequired: Boolean = false,
    val isGdprFlow: Boolean = false,
    val reason: ConsentResultCode = ConsentResultCode.UNKNOWN,
    val message: String? = null,
)
