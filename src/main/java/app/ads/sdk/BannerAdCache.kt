package app.ads.sdk

import app.ads.InlineAdSlotId

/** The banner views held per inline slot (the AdView loader, ad.helper.AdViewManager, stays out of the build). */
class BannerAdCache {
    val views = mutableMapOf<InlineAdSlotId, android.view.View>()

    fun destroy(slotId: InlineAdSlotId) {
        views.remove(slotId)
    }
}

/** Rewarded ads: only the flag and unit ids exist; nothing loads one. */
class RewardedAdCache
