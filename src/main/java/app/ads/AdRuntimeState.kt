/*
 * Holds the immutable runtime picture of ad serving, such as SDK, consent, premium, foreground and
 * fullscreen timing. Reducers replace it with copy(): a dismissal fills the dismissal, cooldown
 * and mask fields, and a committed show sets the active placement.
 */
package app.ads

/**
 * Only totalRequests has a default, so callers must supply every other field. A null timestamp
 * means unset; for example, fullscreenCooldownUntil is null when the policy cooldown is not
 * positive.
 */
data class AdRuntimeState(
    val sdkInitState: InitStatus,
    val sdkInitializationFailureReason: String?,
    val consentSnapshot: AdConsentSnapshot,
    val isPremium: Boolean,
    val servingPolicy: AdServingPolicySnapshot,
    val shouldSkipNextResumeAppOpen: Boolean,
    val hasUserBeenSeen: Boolean,
    val firstSeenTimestamp: Long?,
    val suppressionState: AdSuppressionState,
    val isAppForegrounded: Boolean,
    val currentForegroundSurfaceKind: InstallStatus,
    val currentForegroundSurfaceDebugName: String?,
    val isSafeForAppOpen: Boolean,
    val activeFullscreenPlacement: AdKind?,
    val lastFullscreenDismissedPlacement: AdKind?,
    val lastFullscreenDismissedAt: Long?,
    val fullscreenCooldownUntil: Long?,
    val inlineFullscreenMaskUntil: Long?,
    val firstSessionAdFreeUntilMillis: Long?,
    val isSessionGracePeriodResolved: Boolean,
    val isSessionGracePeriodActive: Boolean,
    val totalRequests: Int = 0,
)
