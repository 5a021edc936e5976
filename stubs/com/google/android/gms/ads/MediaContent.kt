// Stand-in for the Mobile Ads SDK's MediaContent (see nativead/NativeAd.kt).
package com.google.android.gms.ads

interface MediaContent {
    val aspectRatio: Float
}
