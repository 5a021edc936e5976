/*
 * Builds the ad engine's serving policy from Remote Config. baseline reads every ad key through
 * the typed readers below, and each reader falls back to the repository's registered default when
 * the activated value is missing or does not parse. applyPolicy then converts the snapshot into an
 * AdServingPolicy for adSystem. start hands this provider to AdConfigBootstrap, which can reach
 * fetchConfig, the repository and bootstrapGate through it.
 */
package ad.bootstrap

import android.app.Application
import app.ads.AdControllerApi
import app.ads.AdRemoteConfigSnapshot
import app.ads.AdServingPolicy
import app.ads.AdVariant
import app.ads.EcpmFloorProfile
import app.ads.RemoteConfigFlags
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prefs.PreferenceHelper
import remoteconfig.AdPlacement
import remoteconfig.FetchException
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigRepository

/**
 * Reads the ad keys of Remote Config into a snapshot (each number clamped to its range, each enum
 * parsed, the registered default where Firebase is not set up) and hands the resulting serving
 * policy to the ad engine. start runs the bootstrap once, on the application scope.
 */
class AdConfigProvider internal constructor(
    private val application: Application,
    internal val repository: RemoteConfigRepository,
    private val preferences: PreferenceHelper,
    private val adSystem: AdControllerApi,
) {
    /** Completed once the first policy is applied, or the bootstrap gave up. */
    val bootstrapGate = CompletableDeferred<Unit>()

    fun start(scope: CoroutineScope) {
        // Each call launches a new coroutine. The bootstrap runs in that coroutine's own scope, so
        // any work it launches is cancelled along with the scope passed to start.
        scope.launch { AdConfigBootstrap(this@AdConfigProvider).run(this) }
    }

    internal suspend fun fetchConfig(): AdPlacement = repository.activate()

    /**
     * The arguments are positional: five longs, then two enums, then nine booleans, in the order
     * of AdRemoteConfigSnapshot's constructor. Swapping two keys of the same type would still
     * compile and would silently exchange their values.
     */
    fun baseline(): AdRemoteConfigSnapshot = AdRemoteConfigSnapshot(
        long("ads_fullscreen_startup_threshold_millis"),
        long("ads_app_open_resume_min_background_seconds"),
        long("ads_grace_period_minutes"),
        long("ads_fullscreen_global_cooldown_seconds"),
        long("first_session_ad_free_timeout_minutes"),
        enumValue("ads_ecpm_floor_profile", EcpmFloorProfile.MEDIUM),
        enumValue("ads_fullscreen_startup_type", AdVariant.INTERSTITIAL),
        boolean("ads_enabled"),
        boolean("ads_banner_enabled"),
        boolean("ads_native_enabled"),
        boolean("ads_interstitial_enabled"),
        boolean("ads_rewarded_enabled"),
        boolean("ads_fullscreen_startup_enabled"),
        boolean("ads_app_open_resume_enabled"),
        boolean("ads_allow_usage_without_consent"),
        boolean("first_session_ad_free_enabled"),
    )

    /** Seconds become milliseconds here; minutes stay minutes. */
    fun applyPolicy(snapshot: AdRemoteConfigSnapshot) {
        // A cooldown of 90 s, for example, reaches the policy as 90000 ms. The startup threshold
        // is already in milliseconds and passes through unchanged.
        adSystem.updateSettings(
            AdServingPolicy(
                adsEnabled = snapshot.adsEnabled,
                bannerEnabled = snapshot.bannerEnabled,
                interstitialEnabled = snapshot.interstitialEnabled,
                nativeEnabled = snapshot.nativeEnabled,
                rewardedEnabled = snapshot.rewardedEnabled,
                fullscreenStartupEnabled = snapshot.fullscreenStartupEnabled,
                startupFullscreenType = snapshot.startupFullscreenType,
                startupFullscreenThresholdMillis = snapshot.startupFullscreenThresholdMillis,
                resumeAppOpenEnabled = snapshot.appOpenResumeEnabled,
                fullscreenGlobalCooldownMillis = snapshot.fullscreenGlobalCooldownSeconds * 1000,
                resumeMinBackgroundMillis = snapshot.appOpenResumeMinBackgroundSeconds * 1000,
                allowUsageWithoutConsent = snapshot.allowUsageWithoutConsent,
                gracePeriodMinutes = snapshot.gracePeriodMinutes,
                ecpmFloorProfile = snapshot.ecpmFloorProfile,
                firstSessionAdFreeEnabled = snapshot.firstSessionAdFreeEnabled,
                firstSessionAdFreeTimeoutMinutes = snapshot.firstSessionAdFreeTimeoutMinutes,
            ),
        )
    }

    /** The activated remote value of key, or null where Firebase is not set up. */
    private fun remote(key: String): String? = try {
        RemoteConfigClient.getRemoteConfig().getValue(key).asString()
    } catch (e: FetchException) {
        // Only FetchException becomes null; any other exception from the client propagates out of
        // baseline.
        null
    }

    /**
     * toBooleanStrictOrNull accepts only the exact text true or false, so a remote 1 or TRUE falls
     * back to the default. The cast throws when the key's registered default is not a Boolean.
     */
    private fun boolean(key: String): Boolean =
        remote(key)?.toBooleanStrictOrNull() ?: repository.getDefault(key) as Boolean

    private fun long(key: String): Long {
        // This throws NoSuchElementException for a key with no entry in RemoteConfigFlags.flags,
        // so every long key read here needs one.
        val spec = RemoteConfigFlags.flags.first { it.key == key }
        val value = remote(key)?.toLongOrNull() ?: repository.getDefault(key) as Long
        // The default is clamped too. With a range of 0 to 60, a remote 90 becomes 60.
        return value.coerceIn(spec.longMinimum, spec.longMaximum)
    }

    private inline fun <reified T : Enum<T>> enumValue(key: String, fallback: T): T {
        val text = remote(key) ?: repository.getDefault(key) as String
        // Names match ignoring case, so a remote high selects HIGH. Text that names no constant
        // yields fallback, not the registered default; that default is read only when there is no
        // remote value.
        return enumValues<T>().firstOrNull { it.name.equals(text, ignoreCase = true) } ?: fallback
    }
}
