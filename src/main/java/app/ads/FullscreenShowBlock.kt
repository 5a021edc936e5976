/*
 * Explains why a fullscreen show was blocked; the reason defaults to an active cooldown.
 */
package app.ads

data class FullscreenShowBlock(
    val reason: AdAccessState = AdAccessState.COOLDOWN_ACTIVE,
    val reasonDetail: String,
)
