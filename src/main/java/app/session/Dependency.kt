/*
 * Pairs a CallbackHolder with a reassignable AppUpdaterChecker, which is null by default.
 */
package app.session

import app.ads.ui.CallbackHolder
import update.AppUpdaterChecker

data class Dependency(
    val mutex: CallbackHolder,
    var subscriber: AppUpdaterChecker? = null
)
