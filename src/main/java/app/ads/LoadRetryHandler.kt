/*
 * A single callback type that does one of three jobs, chosen by mode. Mode 0 handles a dismissal:
 * it dispatches DismissPlacementUpdate, schedules a policy reset 250 ms after the dismissal, then
 * calls onDone and reports Scheduled. Mode 1 handles a show failure: expired inventory resets the
 * placement and reports NoAd, and any other error goes through PlacementStateUpdate, which may
 * schedule a delayed onDone. Every other mode lays out per-character boxes of a text segment into
 * a shared float array. Successive calls share the arrayStart and currentHeight refs, so each call
 * appends after the previous one and sits below it.
 */
package app.ads

import android.text.Layout
import app.ads.dependencies.AdDependencies
import app.ads.preconditions.failPrecondition
import app.ads.text.HtmlUtils
import app.ads.text.PlaybackResult
import app.ads.text.TextSegment
import app.ads.textposition.CharPositionCache
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch

/**
 * The fields are reused per mode: time is the request time or a packed range, and primary,
 * callback and target hold mode-specific objects that invoke casts back.
 */
internal class LoadRetryHandler private constructor(
    private val mode: Int,
    private val time: Long,
    private val primary: Any,
    private val callback: Serializable,
    private val target: Any,
) : (Any?) -> Unit {

    /**
     * Builds the text mode. range packs start and end offsets, read with PlaybackResult.startOf
     * and endOf. The two refs are cursors updated after each segment.
     */
    constructor(
        range: Long,
        array: FloatArray,
        arrayStart: Ref.IntRef,
        currentHeight: Ref.FloatRef,
    ) : this(2, range, array, arrayStart, currentHeight)

    /**
     * Any mode other than 0 or 1 runs the text branch, and its casts expect text arguments, so
     * this constructor needs 0 or 1.
     */
    constructor(
        deps: AdDependencies,
        onDone: () -> Unit,
        request: ShowRequest,
        now: Long,
        mode: Int,
    ) : this(mode, now, deps, onDone as Serializable, request)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val deps = primary as AdDependencies
                @Suppress("UNCHECKED_CAST")
                val onDone = callback as () -> Unit
                val request = target as ShowRequest
                val dismissedAt = p1 as Long
                // The dismissal reducer runs before the reset is launched. The reset is scheduled
                // for dismissedAt + 250, the same instant the inline mask set by that reducer
                // ends.
                deps.store.dispatch(DismissPlacementUpdate(request, dismissedAt, time))
                deps.scope.launch(block = DelayedPolicyReset(dismissedAt + 250L, deps, null))
                // onDone runs before the caller hears Scheduled.
                onDone()
                request.onResult.invoke(ShowAdResult.Scheduled)
            }

            1 -> {
                val aDeps = primary as AdDependencies
                val store = aDeps.store
                @Suppress("UNCHECKED_CAST")
                val onDone = callback as () -> Unit
                val request = target as ShowRequest
                val onResult = request.onResult
                val error = p1 as AdFullscreenShowFailure
                val now = time
                // Expired inventory is not retried: the placement goes back to IDLE and the result
                // is NoAd.
                if (error.isExpired) {
                    store.dispatch(
                        InventoryCheckUpdate(
                            request,
                            now,
                            error,
                            1
                        )
                    )
                    onDone.invoke()
                    onResult.invoke(ShowAdResult.NoAd)
                } else {
                    // The reducer fills this ref during dispatch, and it is read right after. The
                    // delay is seen only if the reducer has run by then.
                    val retryDelay = Ref.ObjectRef<Long?>()
                    store.dispatch(
                        PlacementStateUpdate(
                            request,
                            error,
                            retryDelay,
                            now,
                            aDeps
                        )
                    )
                    val delay = retryDelay.element
                    if (delay != null) {
                        // With a delay, onDone runs only after it elapses. With none, this branch
                        // never calls onDone.
                        aDeps.scope.launch(block = DelayedAction(delay, onDone, null))
                    }
                    // Failure is reported whether or not a retry was scheduled.
                    onResult.invoke(ShowAdResult.Failure(error.message))
                }
            }

            else -> {
                // Writes left, top, right and bottom of every character of the segment into the array.
                val array = primary as FloatArray
                val arrayStart = callback as Ref.IntRef
                val currentHeight = target as Ref.FloatRef
                val textSegment = p1 as TextSegment
                val startIndex = textSegment.startIndex
                val paragraph = textSegment.paragraph
                val endIndex = textSegment.endIndex
                val range = time
                // The segment is clamped to the requested range. Example: segment 10..30 and range
                // 15..40 give start 15 and end 30.
                val start = if (startIndex > PlaybackResult.startOf(range)) textSegment.startIndex else PlaybackResult.startOf(range)
                val end = if (endIndex >= PlaybackResult.endOf(range)) PlaybackResult.endOf(range) else endIndex
                // The clamped bounds are converted with positionOf and repacked. The checks below
                // then use the unpacked startOffset and endOffset against the layout's text.
                val packed = HtmlUtils.packRange(textSegment.positionOf(start), textSegment.positionOf(end))
                var index = arrayStart.element
                val textLayout = paragraph.layout
                val startOffset = PlaybackResult.startOf(packed)
                val endOffset = PlaybackResult.endOf(packed)
                val segmentText = textLayout.layout
                val charsLength = segmentText.text.length
                // These checks enforce 0 <= startOffset < endOffset <= text length. An empty or
                // reversed span fails here.
                if (startOffset < 0) {
                    failPrecondition("startOffset must be > 0")
                }
                if (startOffset >= charsLength) {
                    failPrecondition("startOffset must be less than text length")
                }
                if (endOffset <= startOffset) {
                    failPrecondition("endOffset must be greater than startOffset")
                }
                if (endOffset > charsLength) {
                    failPrecondition("endOffset must be smaller or equal to text length")
                }
                // Each character takes four floats. Example: offsets 3..8 need 20 free slots from
                // index.
                val needed = (endOffset - startOffset) * 4
                if (array.size - index < needed) {
                    failPrecondition("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4")
                }
                // endOffset is exclusive, so the last line is taken from endOffset - 1.
                var line = segmentText.getLineForOffset(startOffset)
                val lastLine = segmentText.getLineForOffset(endOffset - 1)
                val positions = CharPositionCache(textLayout)
                if (line <= lastLine) {
                    while (true) {
                        val lineStart = segmentText.getLineStart(line)
                        val lineEnd = textLayout.getLineEnd(line)
                        var offset = max(startOffset, lineStart)
                        val lineLimit = min(endOffset, lineEnd)
                        val top = textLayout.getLineTop(line)
                        val bottom = textLayout.getLineBottom(line)
                        val isLtr = segmentText.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
                        while (offset < lineLimit) {
                            val isRtlChar = segmentText.isRtlCharAt(offset)
                            val left: Float
                            val right: Float
                            // In an LTR paragraph an LTR character's left edge is at offset and
                            // its right edge at offset + 1. An RTL character swaps them, so the
                            // position at offset is its right edge. The last flag follows whether
                            // the character's direction matches the paragraph's.
                            if (isLtr && !isRtlChar) {
                                left = positions.positionAt(offset, false, false, true)
                                right = positions.positionAt(offset + 1, true, true, true)
                            } else if (isLtr && isRtlChar) {
                                right = positions.positionAt(offset, false, false, false)
                                left = positions.positionAt(offset + 1, true, true, false)
                            } else if (!isLtr && isRtlChar) {
                                right = positions.positionAt(offset, false, false, true)
                                left = positions.positionAt(offset + 1, true, true, true)
                            } else {
                                left = positions.positionAt(offset, false, false, false)
                                right = positions.positionAt(offset + 1, true, true, false)
                            }
                            // Each box is stored as left, top, right, bottom, using the line's top
                            // and bottom for every character on that line.
                            array[index] = left
                            array[index + 1] = top
                            array[index + 2] = right
                            array[index + 3] = bottom
                            index += 4
                            offset++
                        }
                        if (line == lastLine) {
                            break
                        }
                        line++
                    }
                }
                // Every box written for this segment is shifted down by the height of the
                // paragraphs before it. Example: currentHeight 120 turns line top 0 and bottom 20
                // into 120 and 140.
                val until = PlaybackResult.lengthOf(packed) * 4 + arrayStart.element
                var position = arrayStart.element
                while (position < until) {
                    val offsetY = currentHeight.element
                    array[position + 1] += offsetY
                    array[position + 3] += offsetY
                    position += 4
                }
                // The cursors advance so the next call writes after these boxes, one paragraph
                // height lower.
                arrayStart.element = until
                currentHeight.element = paragraph.height + currentHeight.element
            }
        }
    }
}
