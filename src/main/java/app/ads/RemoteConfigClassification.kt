package app.ads

/** A BASELINE key comes from the baseline snapshot; a SAFETY key can only switch ads off. */
enum class RemoteConfigClassification { BASELINE, SAFETY }
