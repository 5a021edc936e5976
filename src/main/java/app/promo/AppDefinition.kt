/*
 * Holds an app's id, optional package and store ids, string map and icon resource.
 */
package app.promo

data class AppDefinition(
    val id: CheckResult,
    val packageName: String?,
    val appStoreId: String?,
    val localizations: Map<String, String>,
    val iconRes: Int
)
