package adconfig

import app.ads.AdUnitIdsByProfile

/**
 * The app's AdMob unit ids per format and floor profile. The product's own ids are not part of
 * this source, so each is blank: a release build loads no ad (a blank id fails before any
 * request), while a debuggable build uses Google's test ids through AdUnitRegistry's demo mode.
 */
class AdConfiguration {
    val appOpen = AdUnitIdsByProfile("", "", "")
    val interstitial = AdUnitIdsByProfile("", "", "")
    val nativeAd = AdUnitIdsByProfile("", "", "")
    val adUnitId = ""
}
