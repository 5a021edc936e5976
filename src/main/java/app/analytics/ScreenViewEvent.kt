/*
 * Defines a screen-view analytics event whose identity is its screen name, its fixed screen class
 * and its optional entry source; equals, hashCode and toString all read those same three values,
 * so equal events also hash and print alike.
 */
package app.analytics

import events.Event

class ScreenViewEvent(
    val screenName: String,
    val entrySource: String?
) : Event() {
    val screenClass: String = "compose"

    override fun equals(other: Any?): Boolean {
        // self check
        if (this === other) return true
        // null check
        if (other == null) return false
        // type check and cast
        if (other !is ScreenViewEvent) return false
        // field comparison
        return screenName == other.screenName &&
            screenClass == other.screenClass &&
            entrySource == other.entrySource
    }

    override fun hashCode(): Int {
        var result = screenName.hashCode()
        result = 31 * result + screenClass.hashCode()
        // A null entry source adds 0 at this step.
        result = 31 * result + (entrySource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScreenView(screenName=$screenName, screenClass=$screenClass, entrySource=$entrySource)"
    }
}
