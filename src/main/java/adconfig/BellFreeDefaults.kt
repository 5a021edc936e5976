package adconfig

/** Remote Config defaults of the bell screens' free-user ad placements. */
object BellFreeDefaults {
    /** Leaving the sound list may show an interstitial (still subject to the fullscreen cooldown). */
    val values: Map<String, Any> = mapOf("ads_sound_selection_interstitial_enabled" to true)
}
