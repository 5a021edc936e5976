package premium

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds whether the ad-free / Plus entitlement is active; it starts unpaid. */
class AdFreeManager : AdFreeStatus {
    val adFreeFlow = MutableStateFlow(false)
}
