/*
 * Immutable snapshot of one inline ad slot: attachment and visibility, load progress, failure and
 * retry details, and banner metadata; every field must be passed, as none has a default.
 */
package app.ads

data class InlineAdState(
    val slotId: InlineAdSlotId,
    val format: AdFormat,
    val surfaceConfig: InlineSurfaceConfig,
    val isAttached: Boolean,
    val isVisible: Boolean,
    val loadStatus: LoadStatus,
    val lastBindTime: Long?,
    val loadedAtMillis: Long?,
    val lastFailureReason: String?,
    val blockedReason: AdAccessState?,
    val loadFailureKind: AdErrorCode?,
    val loadFailureCount: Int,
    val retryCount: Int,
    val retryAfterMillis: Long?,
    val hasLiveAdObject: Boolean,
    val loadGeneration: Int,
    val bannerMeta: BannerMeta?,
)
