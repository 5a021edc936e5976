/*
 * Runs the ad config bootstrap against an engine that records every policy it receives. The test
 * checks that the one policy handed over takes the host layer's ads_enabled false over the
 * ad-helper defaults, carries the cooldown in milliseconds, and that the provider's bootstrap gate
 * completes.
 */
package ad.bootstrap

import android.app.Application
import app.ads.AdControllerApi
import app.ads.AdServingPolicy
import app.ads.RemoteConfigDefaults
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PreferenceHelper
import remoteconfig.ConfigLayer
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigDefaultsProvider
import remoteconfig.RemoteConfigLogger
import remoteconfig.RemoteConfigRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigProviderTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun bootstrapHandsTheKillSwitchToTheAdEngine() = runBlocking {
        val applied = mutableListOf<AdServingPolicy>()
        val engine = object : AdControllerApi {
            override fun updateSettings(settings: AdServingPolicy) { applied += settings }
            override fun setAdFree(adFree: Boolean) = Unit
        }
        // The host provider is tagged ConfigLayer.HOST, so it merges after the ad-helper defaults
        // and its ads_enabled false is the value the policy should carry.
        val providers = listOf(
            RemoteConfigDefaultsProvider("ad-helper", RemoteConfigDefaults.defaultsByKey as Map<String, Any>),
            RemoteConfigDefaultsProvider("host", mapOf("ads_enabled" to false), ConfigLayer.HOST),
        )
        val app = RuntimeEnvironment.getApplication()
        val repository = RemoteConfigRepository(RemoteConfigClient(), providers, this, RemoteConfigLogger())
        val provider = AdConfigProvider(app, repository, PreferenceHelper(app), engine)

        AdConfigBootstrap(provider).run(this)

        // single fails if the bootstrap applied no policy at all or more than one.
        val policy = applied.single()
        assertFalse(policy.adsEnabled)
        // Seconds from remote config reach the engine as milliseconds.
        assertEquals(15_000L, policy.fullscreenGlobalCooldownMillis)
        // The gate is checked after run returns, so it must be complete by the time the bootstrap
        // finishes, not later.
        assertEquals(true, provider.bootstrapGate.isCompleted)
    }
}
