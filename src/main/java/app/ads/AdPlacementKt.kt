/*
 * Draws inline native ad slots in Compose and also holds pure helpers that return updated copies
 * of the ad aggregate state. PlacementContent reads the controller's store and its inline slot
 * states. From the same inputs it derives an overlay state and a visibility, keeps the slot
 * attached while it is composed, requests an ad and hands off to PlacementCardBody.
 * PlacementCardBody sizes a PlacementCard and binds the native ad into a FrameLayout. The
 * AdAggregateState extensions record channel traces and placement statuses, and
 * findPresentingFullscreen and checkFullscreenBlock read that state to tell whether a fullscreen
 * ad is up or still cooling down. Because both inline choices start from findPresentingFullscreen,
 * the way withPlacementState clears activeFullscreenPlacement decides when inline cards stop being
 * blocked.
 */
package app.ads

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Composes nothing when host is not an AdController, or when a channel in
 * hideIfChannelShownInSession has a latest trace whose outcome is SHOWN. Otherwise it ties the
 * slot's attachment to this composition and picks a visual state and a visibility, each by
 * checking its cases in a fixed priority order.
 */
@Composable
fun PlacementContent(
    host: AdHost?,
    slotId: InlineAdSlotId,
    modifier: Modifier,
    surfaceConfig: InlineSurfaceConfig,
) {
    // A null host or any other AdHost implementation ends composition here, before any effect is
    // registered.
    val controller = host as? AdController ?: return

    // collectAsState makes this recompose on every store change; the session check and hostState
    // below both read this collected value.
    val observableState = controller.store.state.collectAsState()
    val state = observableState.value
    // For example, if hideIfChannelShownInSession holds REWARDED and
    // latestTraces[REWARDED].outcome is SHOWN, the card returns early; a channel with no trace
    // counts as not shown.
    val alreadyShownInSession =
        surfaceConfig.hideIfChannelShownInSession.any { channel ->
            state.latestTraces[channel]?.outcome == ResultKind.SHOWN
        }
    // This return comes before DisposableEffect, so a card that was attached in an earlier
    // composition leaves composition here, and its onDispose detaches the slot.
    if (alreadyShownInSession) {
        return
    }

    // Keyed on slotId, this holds the live ad view's height in pixels, starting at 0; sizeFor
    // switches from the reserved minimum to wrap-content once it is positive, and a new slotId
    // starts again at 0.
    val measuredHeight = remember(slotId) { mutableIntStateOf(0) }

    // When controller, slotId or surfaceConfig changes, onDispose detaches the old slot before the
    // new attach runs, so every attachInlineSlot is paired with one detachInlineSlot.
    DisposableEffect(controller, slotId, surfaceConfig) {
        controller.attachInlineSlot(slotId, surfaceConfig)
        onDispose { controller.detachInlineSlot(slotId) }
    }

    // This is null while the controller holds no state for this slot; the two when blocks below
    // treat null differently.
    val slot = controller.inlineSlotStates.collectAsState().value[slotId]
    // canRequestAds from this decision gates both choices below and is also a key of the request
    // effect.
    val renderDecision = controller.eligibilityEvaluator.evaluateAdEligibility(controller.store.state.value.runtimeState, AdKind.NATIVE)
    val canRequest = renderDecision.canRequestAds
    val hostState = state.runtimeState
    // This is non-null while a fullscreen placement is marked active, or while an app-open or
    // interstitial placement reports SHOWING.
    val blockingFullscreen = findPresentingFullscreen(hostState, state.placementStates)
    val maskedUntil = hostState.inlineFullscreenMaskUntil
    val nowMillis = System.currentTimeMillis()
    // The mask applies only while now is before inlineFullscreenMaskUntil: with a mask until
    // 10_000, now 9_500 gives true and now 10_000 gives false, and a null mask never masks. The
    // clock is read only during composition.
    val fullscreenMasked = maskedUntil?.let { nowMillis < it } ?: false

    // The cases are checked in order: a presenting fullscreen, then a detached or invisible slot,
    // then the mask, then missing eligibility. Only an IDLE or LOADING slot gets the loading
    // overlay; a READY or null slot gets none.
    val visualState = when {
        blockingFullscreen != null -> PlacementVisualState.BLOCKED

        slot != null && (!slot.isAttached || !slot.isVisible) ->
            PlacementVisualState.NONE

        fullscreenMasked -> PlacementVisualState.LOADING

        !canRequest -> PlacementVisualState.NONE

        slot?.loadStatus == LoadStatus.IDLE || slot?.loadStatus == LoadStatus.LOADING ->
            PlacementVisualState.LOADING

        else -> PlacementVisualState.NONE
    }

    // The order matches the visual state but skips the mask. A detached or invisible slot that is
    // READY and holds a live ad object keeps the SHELL size, a null slot also gets SHELL, and any
    // status other than IDLE, LOADING or READY hides the card.
    val visibility = when {
        blockingFullscreen != null -> ViewVisibility.FULLSCREEN_MASKED

        slot != null && (!slot.isAttached || !slot.isVisible) ->
            if (slot.loadStatus == LoadStatus.READY && slot.hasLiveAdObject) ViewVisibility.SHELL else ViewVisibility.HIDDEN

        !canRequest -> ViewVisibility.HIDDEN

        slot?.loadStatus == LoadStatus.READY -> ViewVisibility.LIVE_AD

        slot == null ||
            slot.loadStatus == LoadStatus.IDLE ||
            slot.loadStatus == LoadStatus.LOADING -> ViewVisibility.SHELL

        else -> ViewVisibility.HIDDEN
    }

    // The effect runs again when eligibility flips or the SDK init state changes, not only when
    // the controller or slot changes; this effect calls requestInlineAd whatever canRequest is.
    LaunchedEffect(
        controller,
        slotId,
        canRequest,
        hostState.sdkInitState,
    ) {
        controller.requestInlineAd(slotId)
    }

    // The caller's modifier goes to the card inside, not to this full-width wrapper.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        PlacementCardBody(
            visibility = visibility,
            controller = controller,
            slot = slot,
            slotId = slotId,
            measuredHeight = measuredHeight,
            visualState = visualState,
            blockingPlacement = blockingFullscreen,
            modifier = modifier,
            renderDecision = renderDecision,
        )
    }
}

/**
 * Draws the content, then on top of it the overlay that visualState selects. animateContentSize is
 * appended after the caller's modifier, so it works inside whatever size constraints that modifier
 * sets, with a 220 ms tween.
 */
@Composable
private fun PlacementCard(
    visualState: PlacementVisualState,
    label: String,
    fillContainer: Boolean = true,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val animatedModifier = modifier.animateContentSize(
        animationSpec = tween(
            durationMillis = 220,
        ),
    )

    Box(
        modifier = animatedModifier,
    ) {
        // The content stays composed while blocked but is drawn fully transparent.
        Box(
            modifier = (if (fillContainer) Modifier.matchParentSize() else Modifier)
                .alpha(if (visualState == PlacementVisualState.BLOCKED) 0f else 1f),
        ) {
            // When fillContainer is false the content is not stretched to the box, so a live ad
            // view can give the box its size.
            content()
        }

        // LOADING and BLOCKED both stretch a ShimmerPlaceholder over the content, which differs
        // only in its colors and label; NONE adds no overlay.
        when (visualState) {
            PlacementVisualState.NONE -> {}
            PlacementVisualState.LOADING ->
                ShimmerPlaceholder(
                    visualState = visualState,
                    label = label,
                    modifier = Modifier.matchParentSize(),
                )
            PlacementVisualState.BLOCKED ->
                ShimmerPlaceholder(
                    visualState = visualState,
                    label = label,
                    modifier = Modifier.matchParentSize(),
                )
        }
    }
}

/**
 * A card with a fixed border and fill color and 14 dp rounded corners; the heading is constant and
 * only the second line comes from text.
 */
@Composable
internal fun NativeAdLabel(
    text: String,
    modifier: Modifier,
) {
    Box(
        modifier    = modifier
            .border(1.dp, Color(0xFFFFB300), RoundedCornerShape(14.dp))
            .background(Color(0x26FFB300), RoundedCornerShape(14.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text        = "NATIVE PLACEHOLDER",
                fontWeight  = FontWeight.SemiBold,
                textAlign   = TextAlign.Center,
                style       = MaterialTheme.typography.labelLarge,
            )
            Text(
                text        = text,
                textAlign   = TextAlign.Center,
                style       = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * This has the same layout as NativeAdLabel, but its colors come from the theme's outlineVariant
 * and surfaceContainerLowest roles, and the caller supplies both lines.
 */
@Composable
internal fun AdHeadline(
    text:               String,
    message:            String,
    modifier:           Modifier,
) {
    Box(
        modifier    = modifier
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest, RoundedCornerShape(14.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text        = text,
                fontWeight  = FontWeight.SemiBold,
                textAlign   = TextAlign.Center,
                style       = MaterialTheme.typography.labelLarge,
            )
            Text(
                text        = message,
                color       = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign   = TextAlign.Center,
                style       = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun ShimmerPlaceholder(
    visualState: PlacementVisualState,
    label: String?,
    modifier: Modifier,
) {
    // progress runs linearly from -1 to 2 over 1,100 ms, then restarts at -1, for as long as this
    // stays composed.
    val shimmerOffset = rememberInfiniteTransition()
        .animateFloat(
            initialValue   = -1f,
            targetValue    = 2f,
            animationSpec  = infiniteRepeatable(
                animation      = tween(durationMillis = 1_100, easing = LinearEasing),
            ),
        )
    // BLOCKED paints the opaque surface color over content that PlacementCard already draws at
    // alpha 0; LOADING uses surfaceContainerHigh.
    val backgroundColor = when (visualState) {
        PlacementVisualState.NONE -> Color.Transparent
        PlacementVisualState.LOADING -> MaterialTheme.colorScheme.surfaceContainerHigh
        PlacementVisualState.BLOCKED -> MaterialTheme.colorScheme.surface
    }
    Box(
        modifier = modifier.background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        if (visualState != PlacementVisualState.NONE) {
            val sweepModifier = Modifier.matchParentSize()
            val progress = shimmerOffset.value
            val baseColor = MaterialTheme.colorScheme.onSurfaceVariant
            // The band's peak alpha is 0.04 when blocked and 0.1 when loading; both edges stay at
            // 0.025.
            val highlightAlpha = if (visualState == PlacementVisualState.BLOCKED) 0.04f else 0.1f
            // Diagonal highlight band sweeping across the placeholder.
            val sweepStart = progress * 1200f
            // The gradient runs at 45 degrees from (sweepStart, 0) to sweepStart + 600 px. At
            // progress -1 it starts at x = -1200, at 0.5 at x = 600 and at 2 at x = 2400, so it
            // moves 3,600 px per cycle.
            Box(
                modifier = sweepModifier.background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            baseColor.copy(alpha = 0.025f),
                            baseColor.copy(alpha = highlightAlpha),
                            baseColor.copy(alpha = 0.025f),
                        ),
                        start = Offset(sweepStart, 0f),
                        end = Offset(sweepStart + 600f, 600f),
                    ),
                ),
            )
        }
        // Text appears only on a blocked overlay with a label that is neither null nor blank.
        if (visualState == PlacementVisualState.BLOCKED && !label.isNullOrBlank()) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * True only when ads can be requested, privacyOptionsRequired is false and the status is
 * NOT_REQUIRED or OBTAINED; for example, OBTAINED with privacyOptionsRequired true gives false.
 */
fun AdConsentSnapshot.isSatisfied(): Boolean =
    canRequestAds && !privacyOptionsRequired && status in setOf(ConsentPhase.NOT_REQUIRED, ConsentPhase.OBTAINED)

/**
 * Both app-open channels map to APP_OPEN and both interstitial channels map to INTERSTITIAL. The
 * trace copies that placement's status and timings as they are at this moment, and fields are null
 * when the placement has no state. The when has no else, so a new AdChannel value needs a branch
 * here.
 */
private fun AdAggregateState.buildOpportunityTrace(
    channel: AdChannel,
    updatedAtMillis: Long,
    status: ResultKind?,
    reasonDetail: String,
): AdOpportunityTraceState {
    val placementKind = when (channel) {
        AdChannel.STARTUP_APP_OPEN -> AdKind.APP_OPEN
        AdChannel.RESUME_APP_OPEN -> AdKind.APP_OPEN
        AdChannel.STARTUP_INTERSTITIAL -> AdKind.INTERSTITIAL
        AdChannel.INTERSTITIAL -> AdKind.INTERSTITIAL
        AdChannel.REWARDED -> AdKind.REWARDED
    }
    val placement = placementStates[placementKind]

    return AdOpportunityTraceState(
        channel = channel,
        attemptedAt = updatedAtMillis,
        outcome = status,
        reasonDetail = reasonDetail,
        postPlacementStatus = placement?.status,
        lastLoadTime = placement?.lastLoadTime,
        lastShowTime = placement?.lastShowTime,
        retryTiming = placement?.retryAfter,
    )
}

/**
 * Adding to the map overwrites any earlier trace for the channel, so latestTraces keeps only the
 * newest trace per channel; PlacementContent reads its outcome to hide cards.
 */
fun AdAggregateState.withChannelStatus(
    channel: AdChannel,
    updatedAtMillis: Long,
    status: ResultKind?,
    reasonDetail: String,
): AdAggregateState {
    val trace = buildOpportunityTrace(channel, updatedAtMillis, status, reasonDetail)

    return copy(
        latestTraces = latestTraces + (channel to trace)
    )
}

/** The trace of a channel whose attempt ended in an error: the same trace as withChannelStatus. */
fun AdAggregateState.withChannelError(
    channel: AdChannel,
    updatedAtMillis: Long,
    status: ResultKind?,
    reasonDetail: String,
): AdAggregateState = withChannelStatus(channel, updatedAtMillis, status, reasonDetail)

/**
 * The given status overrides the one inside state. With INTERSTITIAL active, writing INTERSTITIAL
 * with any non-SHOWING status clears it, while writing APP_OPEN with any status leaves
 * INTERSTITIAL active.
 */
fun AdAggregateState.withPlacementState(
    placement: AdKind,
    state: AdPlacementState,
    status: AdStatus,
): AdAggregateState {
    // Any status write other than SHOWING for the active fullscreen placement clears it.
    // A SHOWING write keeps the active placement so findPresentingFullscreen still reports it.
    val nextRuntime = runtimeState.copy(
        activeFullscreenPlacement = if (runtimeState.activeFullscreenPlacement == placement && status != AdStatus.SHOWING) {
            null
        } else {
            runtimeState.activeFullscreenPlacement
        },
    )
    return copy(
        runtimeState = nextRuntime,
        placementStates = placementStates + (placement to state.copy(status = status)),
    )
}

/**
 * This records BLOCKED together with the reason; unlike withPlacementState, it never touches
 * activeFullscreenPlacement, even for the active placement.
 */
fun AdAggregateState.blockPlacement(
    placement: AdKind,
    state: AdPlacementState,
    reason: AdAccessState,
): AdAggregateState = copy(
    placementStates = placementStates + (
        placement to state.copy(
            status = AdStatus.BLOCKED,
            blockedReason = reason,
        )
        ),
)

/**
 * Always full width. LIVE_AD wraps its content once the view has reported a positive height and
 * holds at least the reserved height before that; SHELL is fixed at 220 dp; every other visibility
 * is fixed at the reserved height. A reserved height below 1 becomes 1 dp, so 0 gives 1 dp.
 */
private fun Modifier.sizeFor(
    visibility: ViewVisibility,
    measuredHeightPx: Int,
    reservedHeightDp: Int,
): Modifier {
    val base = fillMaxWidth()
    val size = when (visibility) {
        ViewVisibility.LIVE_AD ->
            if (measuredHeightPx > 0) {
                Modifier.wrapContentHeight()
            } else {
                Modifier.heightIn(min = (if (reservedHeightDp < 1) 1 else reservedHeightDp).dp)
            }
        ViewVisibility.SHELL ->
            Modifier.height(220.dp)
        else ->
            Modifier.height((if (reservedHeightDp < 1) 1 else reservedHeightDp).dp)
    }
    return base.then(size)
}

/**
 * The when has no else and covers both AdVariant values, so a new variant needs a mapping here.
 */
private fun toPlacementType(
    config: AdServingPolicySnapshot,
): AdKind = when (config.startupFullscreenType) {
    AdVariant.APP_OPEN -> AdKind.APP_OPEN
    AdVariant.INTERSTITIAL -> AdKind.INTERSTITIAL
}

/**
 * Each AdSystemConfig field is copied one to one into the field of the same name.
 */
private fun AdSystemConfig.toPlacementConfig(): AdServingPolicy = AdServingPolicy(
    adsEnabled = adsEnabled,
    bannerEnabled = bannerEnabled,
    interstitialEnabled = interstitialEnabled,
    nativeEnabled = nativeEnabled,
    rewardedEnabled = rewardedEnabled,
    fullscreenStartupEnabled = fullscreenStartupEnabled,
    startupFullscreenType = startupFullscreenType,
    resumeAppOpenEnabled  = resumeAppOpenEnabled,
    allowUsageWithoutConsent = allowUsageWithoutConsent,
    fullscreenGlobalCooldownMillis = fullscreenGlobalCooldownMillis,
    resumeMinBackgroundMillis = resumeMinBackgroundMillis,
    startupFullscreenThresholdMillis = startupFullscreenThresholdMillis,
    gracePeriodMinutes = gracePeriodMinutes,
    firstSessionAdFreeEnabled = firstSessionAdFreeEnabled,
    firstSessionAdFreeTimeoutMinutes = firstSessionAdFreeTimeoutMinutes,
    ecpmFloorProfile = ecpmFloorProfile,
)

/**
 * An explicitly active placement wins. Otherwise APP_OPEN is checked before INTERSTITIAL and the
 * first one SHOWING is returned, so if both report SHOWING the answer is APP_OPEN. Other kinds are
 * never checked in this fallback.
 */
fun findPresentingFullscreen(
    runtimeState: AdRuntimeState,
    placementStates: Map<AdKind, AdPlacementState>,
): AdKind? {
    val activeFullscreenPlacement = runtimeState.activeFullscreenPlacement
    if (activeFullscreenPlacement != null) return activeFullscreenPlacement
    listOf(
        AdKind.APP_OPEN,
        AdKind.INTERSTITIAL,
    ).forEach { placement ->
        val status = placementStates[placement]?.status
        if (status == AdStatus.SHOWING) return placement
    }
    return null
}

/**
 * Builds and stores the trace exactly as withChannelStatus does, replacing any earlier trace for
 * the channel.
 */
fun AdAggregateState.withChannelState(
    channel: AdChannel,
    updatedAtMillis: Long,
    status: ResultKind?,
    reasonDetail: String,
): AdAggregateState {
    val trace = buildOpportunityTrace(channel, updatedAtMillis, status, reasonDetail)
    return copy(
        latestTraces = latestTraces + (channel to trace),
    )
}

/**
 * Returns null when the show may go ahead, or a block that carries a readable reason.
 */
fun checkFullscreenBlock(
    runtimeState: AdRuntimeState,
    placementStates: Map<AdKind, AdPlacementState>,
    placement: AdKind,
    nowMillis: Long,
    isUserAttributable: Boolean,
): FullscreenShowBlock? {
    // A presenting placement that is the one being asked about does not block, so checking a
    // placement that is already showing passes this step.
    val presenting = findPresentingFullscreen(runtimeState, placementStates)
        ?.takeIf { it != placement }
    if (presenting != null) {
        return FullscreenShowBlock(
            reasonDetail = "Another fullscreen placement is already presenting: ${presenting.name}",
        )
    }

    // Shows that the user can be credited with skip the cooldown. With cooldownUntil 5000, now
    // 3000 leaves 2000 ms and blocks, now 5000 leaves 0, which is filtered out, and a null
    // cooldown never blocks.
    if (!isUserAttributable) {
        val cooldownRemaining = runtimeState.fullscreenCooldownUntil
            ?.let { it - nowMillis }
            ?.takeIf { it > 0L }
        if (cooldownRemaining != null) {
            val last = runtimeState.lastFullscreenDismissedPlacement?.name ?: "UNKNOWN"
            return FullscreenShowBlock(
                reasonDetail = "Fullscreen cooldown active for ${cooldownRemaining}ms after $last dismissal",
            )
        }
    }
    return null
}

/** Which overlay an inline card draws over its content. */
enum class PlacementVisualState { NONE, LOADING, BLOCKED }

/** How much of an inline slot is on screen: the live ad, its reserved shell, nothing, or masked by a fullscreen. */
enum class ViewVisibility { LIVE_AD, SHELL, HIDDEN, FULLSCREEN_MASKED }

/** The inline card: the bound native ad inside the placement card, sized by its visibility. */
@Composable
internal fun PlacementCardBody(
    visibility: ViewVisibility,
    controller: AdController,
    slot: InlineAdState?,
    slotId: InlineAdSlotId,
    measuredHeight: MutableIntState,
    visualState: PlacementVisualState,
    blockingPlacement: AdKind?,
    modifier: Modifier,
    renderDecision: AdEligibilityDecision,
) {
    // HIDDEN composes no card at all, so the slot takes up no space.
    if (visibility == ViewVisibility.HIDDEN) return
    // The label is the blocking placement's enum name, which ShimmerPlaceholder shows only in the
    // BLOCKED state.
    PlacementCard(
        visualState = visualState,
        label = blockingPlacement?.name ?: "",
        // A live ad sizes the card; a content that only matched the card's size would measure 0.
        fillContainer = visibility != ViewVisibility.LIVE_AD,
        modifier = modifier.sizeFor(visibility, measuredHeight.intValue, 220),
    ) {
        // The view is created only for a LIVE_AD slot holding a live ad object; otherwise the card
        // shows just its overlay at its size. onSizeChanged writes the view's pixel height into
        // measuredHeight, which lets sizeFor switch to wrap-content.
        if (visibility == ViewVisibility.LIVE_AD && slot?.hasLiveAdObject == true) {
            AndroidView(
                factory = { FrameLayout(it) },
                update = { controller.bindNativeAd(slotId, it) },
                modifier = Modifier.onSizeChanged { measuredHeight.intValue = it.height },
            )
        }
    }
}
