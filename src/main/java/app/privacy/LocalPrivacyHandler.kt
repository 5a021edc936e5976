package app.privacy

import androidx.compose.runtime.staticCompositionLocalOf

/** Shows the consent privacy options form, which needs the host activity. */
fun interface PrivacyHandler {
    fun showPrivacyOptions()
}

/** Provided by the host around the navigation graph. */
val LocalPrivacyHandler = staticCompositionLocalOf<PrivacyHandler> { error("No PrivacyHandler provided by the host") }
