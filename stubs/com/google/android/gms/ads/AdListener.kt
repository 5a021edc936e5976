// Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves: the
// listener of an ad loader's load result.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) = Unit

    open fun onAdLoaded() = Unit
}
