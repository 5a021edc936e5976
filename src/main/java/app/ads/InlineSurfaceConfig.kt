package app.ads

/**
 * Per-slot inline settings; the empty default never suppresses loading.
 */
data class InlineSurfaceConfig(
    /** Channels whose latest trace in this session is SHOWN keep the inline slot from loading. */
    val hideIfChannelShownInSession: Set<AdChannel> = emptySet(),
)
