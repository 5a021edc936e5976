package premium

/** The user's ad-free entitlement, as the bell engine receives it. */
interface AdFreeStatus
