/*
 * Event with no constructor fields for disabling ads. equals compares only the constant platform,
 * so any two instances are equal; hashCode and toString also include Build.MODEL and 11.4.1.
 */
package app.analytics

import android.os.Build
import events.Event

class DisableAdsEvent : Event() {
    val platform: String = "android"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DisableAdsEvent && platform == other.platform
    }

    // 1449502761 is "11.4.1".hashCode(), the app version shown in toString.
    override fun hashCode(): Int = (platform.hashCode() * 31 + Build.MODEL.hashCode()) * 31 + 1449502761

    override fun toString(): String = "DisableAds(platform=$platform, device=${Build.MODEL}, appVersion=11.4.1)"
}
