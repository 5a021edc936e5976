/*
 * Updater UI settings. Every field but appName has a default: store redirect presentation,
 * fallback to it enabled, and a no-op external flow hook.
 */
package app.updater

data class AppUpdaterUiConfig(
    val appName: String,
    val remoteVersion: String? = null,
    val experience: UpdatePresentation = UpdatePresentation.STORE_REDIRECT,
    val fallbackToStoreRedirect: Boolean = true,
    val storeUrl: String? = null,
    val preferencesName: String? = null,
    val onExternalFlowStarting: () -> Unit = {},
)
