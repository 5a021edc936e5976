package app.ads.consent

import android.app.Application
import android.content.Context
import app.ads.AdConsentSnapshot
import app.ads.AdSystemConfig
import app.ads.ConsentPhase
import app.ads.ConsentResultCode
import app.ads.SubComponent
import app.debug.AppDebugOverrides
import app.debug.DebugOverrides
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError

/** When the stored TCF purposes are read: after a consent-info refresh, or after a form. */
enum class ConsentCheckpoint { REFRESH, AFTER_FORM }

/**
 * The consent part of app.consent.ConsentManager (a merged class that stays out of the build), in
 * its lines: the UMP request parameters and the consent snapshot from UMP's answer and the stored
 * TCF purposes (purposes 1, 3 and 4 give OBTAINED, purpose 1 alone LIMITED, else DENIED).
 */
class ConsentSdkWrapper(val appContext: Application) {

    /**
     * config with the test overrides active now (a forced consent region with a valid test device)
     * as its debug geography and test device ids; read at each consent request.
     */
    fun withTestOverrides(config: AdSystemConfig): AdSystemConfig {
        val overrides = DebugOverrides.getInstance(appContext).readonlyState.value
        if (!overrides.isOverrideActive) return config
        val geography = if (overrides.consentRegion == AppDebugOverrides.UmpRegion.Eea) SubComponent.EEA else SubComponent.OTHER
        return config.copy(testDeviceIds = overrides.validTestDeviceIds(), consentDebugEnabled = true, consentDebugGeography = geography)
    }

    fun buildRequestParameters(config: AdSystemConfig): ConsentRequestParameters {
        val builder = ConsentRequestParameters.Builder()
        val testDeviceIds = config.testDeviceIds
        // Debug settings are attached only when ads are enabled and usage without consent is
        // allowed or test device ids are given.
        if (config.adsEnabled && (config.allowUsageWithoutConsent || !testDeviceIds.isEmpty())) {
            val debugSettings = ConsentDebugSettings.Builder(appContext)
            // Ordinals 0, 1 and 2 map to geography values 1, 3 and 4.
            debugSettings.setDebugGeography(
                when (config.consentDebugGeography.ordinal) {
                    0 -> 1
                    1 -> 3
                    2 -> 4
                    else -> throw NoWhenBranchMatchedException()
                },
            )
            // toSet drops duplicate ids and keeps their first-seen order. The debug device ids
            // always come last.
            for (deviceId in (testDeviceIds + config.consentTestDeviceIds).toSet().toList()) {
                debugSettings.addTestDeviceHashedId(deviceId)
            }
            builder.setConsentDebugSettings(debugSettings.build())
        }
        return builder.build()
    }

    private fun purposes(): String =
        appContext.getSharedPreferences("${appContext.packageName}_preferences", Context.MODE_PRIVATE)
            .getString("IABTCF_PurposeConsents", "") ?: ""

    private fun sdkPhase(consentInfo: ConsentInformation) = when (consentInfo.consentStatus) {
        1 -> ConsentPhase.NOT_REQUIRED
        2 -> ConsentPhase.REQUIRED
        3 -> ConsentPhase.OBTAINED
        else -> ConsentPhase.UNKNOWN
    }

    fun outcomeForCheckpoint(consentInfo: ConsentInformation, mode: ConsentCheckpoint): AdConsentSnapshot {
        val privacyOptionsRequired = consentInfo.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        val iabPurposeConsents = purposes()
        val consentPhase = sdkPhase(consentInfo)
        // Whether the stored IAB purpose consents are read for this mode
        val usePurposeConsents = when (mode.ordinal) {
            0 -> consentInfo.consentStatus != 2
            1 -> !iabPurposeConsents.isBlank()
            else -> throw NoWhenBranchMatchedException()
        }
        val canRequestAds = consentInfo.canRequestAds()

        // An empty string makes parseStatus return null, so the SDK-derived phase is used instead.
        val finalStatus = parseStatus(if (usePurposeConsents) iabPurposeConsents else "") ?: consentPhase

        val consentResult = when (finalStatus) {
            ConsentPhase.REQUIRED -> ConsentResultCode.REQUIRES_ACTION
            ConsentPhase.NOT_REQUIRED -> ConsentResultCode.NOT_REQUIRED
            ConsentPhase.OBTAINED -> ConsentResultCode.OBTAINED
            ConsentPhase.LIMITED -> ConsentResultCode.LIMITED_ADS
            ConsentPhase.DENIED -> ConsentResultCode.DENIED
            ConsentPhase.ERROR -> ConsentResultCode.ERROR
            else -> ConsentResultCode.UNKNOWN
        }

        return AdConsentSnapshot(
            status = finalStatus,
            canRequestAds = canRequestAds && finalStatus != ConsentPhase.DENIED,
            privacyOptionsRequired = privacyOptionsRequired,
            isGdprFlow = privacyOptionsRequired || consentPhase == ConsentPhase.REQUIRED || !iabPurposeConsents.isBlank(),
            reason = consentResult,
        )
    }

    /**
     * Phase and result are always ERROR here. The ad-request flag still reads the stored purpose
     * string whatever the mode.
     */
    fun outcomeForError(consentInfo: ConsentInformation, errorMessage: String?): AdConsentSnapshot {
        val privacyOptionsRequired = consentInfo.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        val iabPurposeConsents = purposes()
        val consentPhase = sdkPhase(consentInfo)
        val canRequestAds = consentInfo.canRequestAds()
        val statusResult = parseStatus(iabPurposeConsents)
        return AdConsentSnapshot(
            status = ConsentPhase.ERROR,
            canRequestAds = canRequestAds && statusResult != ConsentPhase.DENIED,
            privacyOptionsRequired = privacyOptionsRequired,
            isGdprFlow = privacyOptionsRequired || consentPhase == ConsentPhase.REQUIRED || !iabPurposeConsents.isBlank(),
            reason = ConsentResultCode.ERROR,
            message = errorMessage,
        )
    }

    /**
     * The end of a consent or privacy-options form (CapturedEffectCallback's consent case): an
     * error and a finished form both resolve done with a success value.
     */
    fun finishForm(done: (Any?) -> Any?, consentInfo: ConsentInformation, error: FormError?) {
        if (error != null) {
            done(Result.success(outcomeForError(consentInfo, error.message)))
        } else {
            done(Result.success(outcomeForCheckpoint(consentInfo, ConsentCheckpoint.AFTER_FORM)))
        }
    }

    companion object {
        /**
         * Null or blank input gives null so callers fall back to another status. Only characters
         * 0, 2 and 3 are read, and a string too short to hold one counts it as not '1'. "1011"
         * gives OBTAINED, "1000" gives LIMITED, "0111" gives DENIED.
         */
        fun parseStatus(purposeString: String?): ConsentPhase? {
            if (purposeString.isNullOrBlank()) return null
            val purpose1 = purposeString.getOrNull(0) == '1'
            val purpose3 = purposeString.getOrNull(2) == '1'
            val purpose4 = purposeString.getOrNull(3) == '1'
            return when {
                purpose1 && purpose3 && purpose4 -> ConsentPhase.OBTAINED
                purpose1 -> ConsentPhase.LIMITED
                else -> ConsentPhase.DENIED
            }
        }
    }
}
