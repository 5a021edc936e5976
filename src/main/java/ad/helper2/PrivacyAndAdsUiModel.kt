/*
 * Immutable state that AdStatusContent reads for its texts and button visibility.
 */
package ad.helper2

data class PrivacyAndAdsUiModel(
    val adsStatusText: String,
    val accessStatusText: String,
    val showsUpgradeButton: Boolean,
    val showsManagePrivacyChoicesButton: Boolean
)
