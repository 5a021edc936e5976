package premium

/** The user's ad-free / Plus entitlement, as the bell engine is handed it. */
interface AdFreeStatus
