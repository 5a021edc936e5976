package app.ads

/** Consent status as the app keeps it, from the UMP answer and the stored TCF purposes. */
enum class ConsentPhase { UNKNOWN, NOT_REQUIRED, REQUIRED, OBTAINED, LIMITED, DENIED, ERROR, OBTAINING }
