package app.promo

/**
 * A single promo: an app to cross-promote, with its [name], [descriptions], an optional
 * [subtitle] and [link], and a [priority].
 */
class AppPromoItem(
    val id: CheckResult,
    val name: String,
    val descriptions: List<String>,
    val subtitle: String?,
    val link: String?,
    val priority: Int,
)
