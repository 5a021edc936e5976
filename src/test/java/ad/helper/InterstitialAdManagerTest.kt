/*
 * Tests the interstitial manager over a registry of ad unit ids per floor profile. A loaded ad
 * shows once and is then released; an ad loaded under one profile is refused once the profile
 * changes; and loads still pending when the profile changes fail as stale without blocking the
 * next loads, for the app-open manager too. Each load is started on an Unconfined scope and then
 * driven to completion by idling the main looper before its result is read.
 */
package ad.helper

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.ads.AdFullscreenShowFailure
import app.ads.AdInventoryCatalog
import app.ads.AdUnitIdsByProfile
import app.ads.EcpmFloorProfile
import app.ads.units.AdUnitRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdManagerTest {
    /**
     * The same id set fills all five catalog arguments, so every inventory resolves to these three
     * ids.
     */
    private val ids = AdUnitIdsByProfile("high", "medium", "all")
    private val registry = AdUnitRegistry(AdInventoryCatalog(ids, ids, ids, ids, ids), demoMode = false)
    private val manager = InterstitialAdManager(RuntimeEnvironment.getApplication(), registry)
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    /**
     * Starts loadAd eagerly, idles the main looper so the load can finish, then reads its result;
     * getCompleted throws if the load is still pending.
     */
    private fun load(): Result<Unit> {
        val job = CoroutineScope(Dispatchers.Unconfined).async { manager.loadAd() }
        shadowOf(Looper.getMainLooper()).idle()
        return job.getCompleted()
    }

    @Test
    fun loadedAdIsShownOnceThenReleased() {
        assertTrue(load().isSuccess)
        val closed = mutableListOf<Long>()
        val failures = mutableListOf<AdFullscreenShowFailure>()
        // The first show runs the loaded ad, and idling lets it report exactly one close through
        // the first callback.
        manager.show(activity, { closed += it }, { failures += it })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, closed.size)

        // The second show fails at once, with no idle needed, because the ad was released after
        // being shown.
        manager.show(activity, { closed += it }, { failures += it })
        assertEquals(listOf(AdFullscreenShowFailure("Ad is null or not ready", false)), failures)
    }

    @Test
    fun adLoadedUnderAnotherFloorProfileIsDropped() {
        assertTrue(load().isSuccess)
        // Changing the profile after a successful load makes the held ad stale, so the show that
        // follows is refused. Its failure's second field is true here, unlike the false of the
        // missing-ad case above.
        registry.setProfile(EcpmFloorProfile.HIGH)
        val failures = mutableListOf<AdFullscreenShowFailure>()
        manager.show(activity, {}, { failures += it })
        assertEquals(listOf(AdFullscreenShowFailure("Interstitial inventory profile changed", true)), failures)
    }

    @Test
    fun aLoadAnsweredAfterAProfileChangeLeavesTheNextLoadFree() {
        val appOpen = AppOpenAdManager(RuntimeEnvironment.getApplication(), registry)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Both loads start before the profile change and are answered only when the looper idles
        // after it, so each answer arrives under the new profile.
        val stale = listOf(scope.async { manager.loadAd() }, scope.async { appOpen.loadAd() })
        registry.setProfile(EcpmFloorProfile.HIGH)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Stale Interstitial load", "Stale App Open load"), stale.map { it.getCompleted().exceptionOrNull()?.message })

        // Fresh loads after the stale answers succeed, which shows that the stale ones left no
        // load marked as in progress.
        val next = listOf(scope.async { manager.loadAd() }, scope.async { appOpen.loadAd() })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true), next.map { it.getCompleted().isSuccess })
    }
}
