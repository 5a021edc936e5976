// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves: request parameters and debug settings (see UserMessagingPlatform).
package com.google.android.ump

import android.content.Context

/**
 * Parameters are kept as given: the Builder ignores its context and checks no test device, whereas
 * the UMP SDK applies debug geography only on test devices.
 */
class ConsentRequestParameters private constructor(val consentDebugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null

        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder = apply { debugSettings = settings }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(debugSettings)
    }
}

class ConsentDebugSettings private constructor(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val ids = ArrayList<String>()

        fun setDebugGeography(geography: Int): Builder = apply { this.geography = geography }

        fun addTestDeviceHashedId(id: String): Builder = apply { ids += id }

        fun build(): ConsentDebugSettings = ConsentDebugSettings(geography, ids.toList())
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
        const val DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3
        const val DEBUG_GEOGRAPHY_OTHER = 4
    }
}
