package app.ads.consent

import android.app.Application
import android.content.Context
import app.ads.AdConsentSnapshot
import app.ads.AdSystemConfig
import app.ads.ConsentPhase
import app.ads.ConsentResultCode
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters

/**
 * The consent part of app.consent.ConsentManager (a merged class that stays out of the build):
 * the UMP request parameters and the consent snapshot from UMP's answer and the stored TCF
 * purposes (purposes 1, 3 and 4 give OBTAINED, purpose 1 alone LIMITED, else DENIED).
 */
class ConsentSdkWrapper(val appContext: Application) {

    fun buildRequestParameters(config: AdSystemConfig): ConsentRequestParameters {
        val builder = ConsentRequestParameters.Builder()
        // As ConsentManager.buildRequestConfiguration: debug settings only when ads are enabled and
        // usage without consent is allowed or test device ids are given.
        if (config.adsEnabled && (config.allowUsageWithoutConsent || config.testDeviceIds.isNotEmpty())) {
            val debug = ConsentDebugSettings.Builder(appContext).setDebugGeography(config.consentDebugGeography.ordinal.let { arrayOf(1, 3, 4)[it] })
            (config.testDeviceIds + config.consentTestDeviceIds).toSet().forEach { debug.addTestDeviceHashedId(it) }
            builder.setConsentDebugSettings(debug.build())
        }
        return builder.build()
    }

    private fun purposes(): String =
        appContext.getSharedPreferences("${appContext.packageName}_preferences", Context.MODE_PRIVATE)
            .getString("IABTCF_PurposeConsents", "") ?: ""

    fun outcomeForCheckpoint(info: ConsentInformation): AdConsentSnapshot {
        val sdkPhase = when (info.consentStatus) {
            1 -> ConsentPhase.NOT_REQUIRED
            2 -> ConsentPhase.REQUIRED
            3 -> ConsentPhase.OBTAINED
            else -> ConsentPhase.UNKNOWN
        }
        val status = parseStatus(purposes()) ?: sdkPhase
        val code = when (status) {
            ConsentPhase.REQUIRED -> ConsentResultCode.REQUIRES_ACTION
            ConsentPhase.NOT_REQUIRED -> ConsentResultCode.NOT_REQUIRED
            ConsentPhase.OBTAINED -> ConsentResultCode.OBTAINED
            ConsentPhase.LIMITED -> ConsentResultCode.LIMITED_ADS
            ConsentPhase.DENIED -> ConsentResultCode.DENIED
            else -> ConsentResultCode.UNKNOWN
        }
        val required = info.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        return AdConsentSnapshot(status, info.canRequestAds() && status != ConsentPhase.DENIED, required, required || sdkPhase == ConsentPhase.REQUIRED, code)
    }

    fun outcomeForError(info: ConsentInformation, message: String?): AdConsentSnapshot {
        val required = info.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        val canRequest = info.canRequestAds() && parseStatus(purposes()) != ConsentPhase.DENIED
        return AdConsentSnapshot(ConsentPhase.ERROR, canRequest, required, required, ConsentResultCode.ERROR, message)
    }

    companion object {
        fun parseStatus(purposeString: String?): ConsentPhase? {
            if (purposeString.isNullOrBlank()) return null
            val purpose1 = purposeString.getOrNull(0) == '1'
            return when {
                purpose1 && purposeString.getOrNull(2) == '1' && purposeString.getOrNull(3) == '1' -> ConsentPhase.OBTAINED
                purpose1 -> ConsentPhase.LIMITED
                else -> ConsentPhase.DENIED
            }
        }
    }
}
