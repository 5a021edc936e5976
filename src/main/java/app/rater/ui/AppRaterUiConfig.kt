/*
 * Rating UI settings. Only appName and preferencesName have no defaults, and the timing defaults
 * come from Default.
 */
package app.rater.ui

import kotlin.time.Duration

internal data class AppRaterUiConfig(
    val appName: String,
    val supportEmail: String = "support@rater.example",
    val storeName: String = "Google Play",
    val firstTimeAskingDelay: Duration = Default.firstTimeAskingDelay,
    val retryDelay: Duration = Default.retryDelay,
    val firstTimeUsing: Long? = null,
    val preferencesName: String?,
    val onExternalFlowStarting: () -> Unit = {},
)
