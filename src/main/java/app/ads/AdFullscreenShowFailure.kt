/*
 * Immutable details of a failed fullscreen ad show, including expiry.
 */
package app.ads

data class AdFullscreenShowFailure(
    val message: String,
    val isExpired: Boolean
)
