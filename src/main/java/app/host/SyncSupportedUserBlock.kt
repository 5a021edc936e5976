/*
 * Records the enabled flag as the "is_supported_user" user property, as the string "true" or
 * "false".
 */
package app.host

import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

class SyncSupportedUserBlock(
    private val activity: MainHostActivity,
) {

    suspend fun invoke(enabled: Boolean) {
        val userPropertyManager = activity.userPropertyManager
        userPropertyManager.setUserProperty("is_supported_user", enabled.toString())
    }

}
