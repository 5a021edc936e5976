package app.promo

/** Tracking values of a promo: source, placement, medium and campaign. */
data class AppPromoTracking(
    val source: String,
    val placement: String,
    val medium: String,
    val campaign: String,
)
