package app.ads

/**
 * The decision on showing and preloading an ad.
 *
 * @property shouldShow Whether the ad should be shown.
 * @property shouldPreload Whether the ad should be preloaded.
 * @property result The result accompanying the decision; may be empty.
 */
data class ShowAdmission(
    val shouldShow: Boolean,
    val shouldPreload: Boolean,
    val result: AdBase?
)
