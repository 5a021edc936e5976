package remoteconfig

/** Result of one Remote Config fetch. */
sealed class AdPlacement

/** The fetch ran; [activated] tells whether fetched values were activated. */
data class FetchSucceeded(val activated: Boolean) : AdPlacement()

/** Firebase is not set up, so only the defaults apply. */
data object FetchUnavailable : AdPlacement()

data class FetchFailed(val error: Exception) : AdPlacement()

/** Firebase Remote Config cannot be reached because Firebase is not initialised. */
class FetchException(message: String, cause: Throwable) : Exception(message, cause)
