package app.ads

/** What the rest of the app asks of the ad engine. */
interface AdControllerApi {
    /** Applies the serving policy built from remote config. */
    fun updateSettings(settings: AdServingPolicy)

    /** Turns every ad off for an ad-free user, or back on. */
    fun setAdFree(adFree: Boolean)
}
