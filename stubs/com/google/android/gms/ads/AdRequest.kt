// Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves: an ad
// request that carries nothing, since the stand-in loads nothing from a network.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
