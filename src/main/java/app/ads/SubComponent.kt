package app.ads

/** Debug geography for the consent form, in the order the UMP geography constants are mapped. */
enum class SubComponent { EEA, REGULATED_US_STATE, OTHER }
