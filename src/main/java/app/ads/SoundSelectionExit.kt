package app.ads

import android.app.Activity
import app.bell2.BellViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.RemoteConfigClient

/**
 * Leaving the bell list, as app/bell2/SettingsAction.kt kind 0 (a merged lambda out of the build)
 * does it: with "ads_sound_selection_interstitial_enabled" on and an activity to show on, the
 * interstitial comes first (AdController.showInterstitial, with its cooldown and rules) and the
 * back runs once it has ended; otherwise the back runs at once.
 */
class SoundSelectionExit(
    private val activity: Activity?,
    private val adController: AdController,
    private val onBack: () -> Unit,
    private val viewModel: BellViewModel,
) : () -> Unit {
    override fun invoke() {
        // The local default stays unless the remote value comes from somewhere other than the
        // static defaults; a remote string that is no boolean throws.
        var enabled = viewModel.remoteConfigManager.getDefault(KEY) as Boolean
        val configValue = RemoteConfigClient.getRemoteConfig().getValue(KEY)
        if (configValue.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) enabled = configValue.asBoolean()
        if (enabled && activity != null) adController.showInterstitial(activity) { onBack() } else onBack()
    }

    private companion object {
        const val KEY = "ads_sound_selection_interstitial_enabled"
    }
}
