package app.ads

/**
 * Consent status as the app keeps it, from the UMP answer and the stored TCF purposes. The order is
 * the one whose ordinals AdController.showConsentForm reads: a form is needed for 0, 1 and 3, not
 * for 2, 4 and 5; OBTAINED (6) and LIMITED (7) need one again only as their rules say.
 */
enum class ConsentPhase { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINING, DENIED, ERROR, OBTAINED, LIMITED }
