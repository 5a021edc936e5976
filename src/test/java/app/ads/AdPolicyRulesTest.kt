package app.ads

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AdPolicyRulesTest {
    private fun remote(adsEnabled: Boolean) = AdRemoteConfigSnapshot(
        5000, 15, 0, 15, 15, EcpmFloorProfile.MEDIUM, AdVariant.INTERSTITIAL,
        adsEnabled, true, true, true, true, true, true, false, false,
    )

    @Test
    fun killSwitchStaysOffForTheProcess() = runBlocking {
        val holder = AdPolicyStateHolder(remote(adsEnabled = true))
        assertFalse(holder.update(remote(adsEnabled = false)).adsEnabled)
        // A later config that switches ads back on cannot undo the kill switch.
        assertFalse(holder.update(remote(adsEnabled = true)).adsEnabled)
        assertEquals(true, holder.snapshot().interstitialEnabled)
    }
}
