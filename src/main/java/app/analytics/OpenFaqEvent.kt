/*
 * Event with no constructor fields for opening the FAQ. equals checks only the constant platform,
 * so all instances are equal; hashCode and toString add a fixed false (isWeb), Build.MODEL and
 * 11.4.1.
 */
package app.analytics

import android.os.Build
import events.Event

class OpenFaqEvent : Event() {
    val platform: String = "android"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is OpenFaqEvent && platform == other.platform
    }

    // 1449502761 is "11.4.1".hashCode(), the app version shown in toString.
    override fun hashCode(): Int =
        ((false.hashCode() * 31 + platform.hashCode()) * 31 + Build.MODEL.hashCode()) * 31 + 1449502761

    override fun toString(): String =
        "OpenFaq(isWeb=false, platform=$platform, device=${Build.MODEL}, appVersion=11.4.1)"
}
