/*
 * Acts as one Function1 that, depending on kind, edits settings or ad state through copy, builds a
 * view or serializer descriptor elements, formats map entries and ranges, or rebuilds saved
 * text-styling values from lists. kind is set at construction and is the only state, so one
 * instance always runs the same branch. Each branch first casts input to the type it expects, so
 * pairing a kind with the wrong input throws ClassCastException. Restore branches pass nested
 * values to the restore functions of the savers on UpdateActionImmediate and read each part from a
 * fixed list position.
 */
package bell

import android.content.Context
import android.widget.FrameLayout
import app.ads.AdAggregateState
import app.ads.AdBase
import app.ads.AdConsentSnapshot
import app.ads.AdFullscreenOpportunityDecision
import app.ads.AdPhase
import app.ads.ConsentPhase
import app.ads.ConsentResultCode
import app.ads.ConsentStatus
import app.collection.SerialDescriptorScope
import app.defaults.CompositionLocalDefault
import font.FontFamily
import format.StringFormats
import geometry.Color2
import graphics.ColorProvider
import graphics.ColorValue
import graphics.ShadowStyle
import json.DeferredDescriptor
import json.TreeNode
import jsonwriter.StringEscaper
import kotlin.jvm.functions.Function1
import schedule.AppSettings
import style.BaselineShift
import style.TextAlignmentHolder
import style.TextIndentHolder
import style.TextIndentStyle
import text.AnnotatedString
import text.HtmlUtils
import text.IndexRange
import text.PlaybackResult
import text.SpanStyle
import text.TextAlignmentStyle
import text.TextAnnotation
import text.TextLinkStyles
import text.TextSpanRange
import text.UpdateActionImmediate
import text.UrlLinkRange
import textvalue.TextValue
import textvalue.TextValueList
import unit.FloatHolder
import unit.FloatUtils
import util.CoroutineResultKt

// Holds several single-argument lambdas; kind selects which one runs.
// In the restore branches a saved `false` stands for an absent value.
class ModelConverter(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Sets the current random interval to 0 and stops the bell; all other settings are
                // kept.
                return (input as AppSettings).copy(
                    currentRandomIntervalValue = 0L,
                    isRunning = false,
                )
            }
            1 -> return (input as AdFullscreenOpportunityDecision).reasonDetail
            2 -> {
                val aggregateState = input as AdAggregateState
                // Replaces the whole consent snapshot, so any earlier message is dropped along
                // with the old status and reason.
                return aggregateState.copy(
                    runtimeState = aggregateState.runtimeState.copy(
                        consentSnapshot = AdConsentSnapshot(
                            status = ConsentPhase.OBTAINING,
                            reason = ConsentResultCode.REQUIRES_ACTION,
                        ),
                    ),
                )
            }
            3 -> {
                // Only checks the type: an input that is not an AdBase throws, otherwise nothing
                // changes and Unit is returned.
                input as AdBase
                return Unit
            }
            4 -> {
                input as AdAggregateState
                // Unlike kind 2, this keeps the existing consent status and only overwrites reason
                // and message.
                return input.copy(
                    runtimeState = input.runtimeState.copy(
                        consentSnapshot = input.runtimeState.consentSnapshot.copy(
                            reason = ConsentResultCode.SDK_UNAVAILABLE,
                            message = "Privacy adapter not wired",
                        ),
                    ),
                )
            }
            5 -> {
                val value = input as AdAggregateState
                val message = value.runtimeState.consentSnapshot.message
                // When the message is already null, the same instance is returned without a copy.
                return if (message != null) {
                    value.copy(
                        runtimeState = value.runtimeState.copy(
                            consentSnapshot = value.runtimeState.consentSnapshot.copy(message = null),
                        ),
                    )
                } else {
                    value
                }
            }
            6 -> {
                input as AdAggregateState
                return input.copy(
                    runtimeState = input.runtimeState.copy(isAppForegrounded = true),
                )
            }
            7 -> {
                val state = input as AdAggregateState
                // Changes only the suppression state's phase and consent status; the consent
                // snapshot stays as it was.
                return state.copy(
                    runtimeState = state.runtimeState.copy(
                        suppressionState = state.runtimeState.suppressionState.copy(
                            phase = AdPhase.ONBOARDING,
                            consentStatus = ConsentStatus.REQUIRED_PENDING,
                        ),
                    ),
                )
            }
            8 -> {
                val state = input as AdAggregateState
                return state.copy(
                    runtimeState = state.runtimeState.copy(shouldSkipNextResumeAppOpen = true),
                )
            }
            9 -> {
                val context = input as Context
                return FrameLayout(context)
            }
            10 -> {
                val descriptorScope = input as SerialDescriptorScope
                // Registers five elements in this order, each a DeferredDescriptor around
                // CompositionLocalDefault with kinds 2 to 6.
                descriptorScope.element("JsonPrimitive", DeferredDescriptor(CompositionLocalDefault(2)))
                descriptorScope.element("JsonNull", DeferredDescriptor(CompositionLocalDefault(3)))
                descriptorScope.element("JsonLiteral", DeferredDescriptor(CompositionLocalDefault(4)))
                descriptorScope.element("JsonObject", DeferredDescriptor(CompositionLocalDefault(5)))
                descriptorScope.element("JsonArray", DeferredDescriptor(CompositionLocalDefault(6)))
                return Unit
            }
            11 -> {
                val entry = input as Map.Entry<String, TreeNode>
                val key = entry.key
                val value = entry.value
                val builder = StringBuilder()
                // The key is escaped by StringEscaper into the builder, while the value is
                // appended through its own toString; the result is the escaped key, a colon, then
                // the value text.
                StringEscaper.escape(key, builder)
                builder.append(':').append(value)
                return builder.toString()
            }
            12 -> {
                val entry = input as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                // Uses plain toString on both sides, e.g. an entry of 1 to null gives "1=null".
                return "$key=$value"
            }
            // True for null and for any annotation that is not a TextAlignmentStyle; false only
            // for TextAlignmentStyle instances.
            13 -> return (input as TextAnnotation?) !is TextAlignmentStyle
            14 -> {
                val range = input as IndexRange
                // The builder holds "[", the start and ", " before end and ')' go to
                // appendAndClose; e.g. start 2 and end 5 begin as "[2, ".
                return StringFormats.appendAndClose(
                    StringBuilder("[").append(range.start).append(", "),
                    range.end,
                    ')',
                )
            }
            15 -> {
                val list = input as List<*>
                // Each of the four positions is restored on its own, so any subset of the link
                // styles can be absent.
                val style: SpanStyle? = if (list[0] == false || list[0] == null) {
                    null
                } else {
                    (UpdateActionImmediate.spanStyleSaver.restore as Function1<Any?, Any?>).invoke(list[0]) as SpanStyle?
                }
                val style2: SpanStyle? = if (list[1] == false || list[1] == null) {
                    null
                } else {
                    (UpdateActionImmediate.spanStyleSaver.restore as Function1<Any?, Any?>).invoke(list[1]) as SpanStyle?
                }
                val style3: SpanStyle? = if (list[2] == false || list[2] == null) {
                    null
                } else {
                    (UpdateActionImmediate.spanStyleSaver.restore as Function1<Any?, Any?>).invoke(list[2]) as SpanStyle?
                }
                val style4: SpanStyle? = if (list[3] == false || list[3] == null) {
                    null
                } else {
                    (UpdateActionImmediate.spanStyleSaver.restore as Function1<Any?, Any?>).invoke(list[3]) as SpanStyle?
                }
                return TextLinkStyles(style, style2, style3, style4)
            }
            16 -> {
                val list = input as List<*>
                val list2: List<TextSpanRange>? = if (list[1] == false || list[1] == null) {
                    null
                } else {
                    (UpdateActionImmediate.annotationRangesSaver.restore as Function1<Any?, Any?>).invoke(list[1]) as List<TextSpanRange>?
                }
                // Text comes from position 0 and annotation ranges from position 1; a null text
                // makes the !! throw NullPointerException, while absent ranges are passed on as
                // null.
                val str = list[0] as String?
                return AnnotatedString(list2, str!!)
            }
            17 -> {
                return TextAlignmentHolder(input as Int)
            }
            18 -> {
                val list = input as List<*>
                // Going through Number accepts any boxed numeric type, such as Int or Double,
                // before narrowing to Float.
                val float = (list[0] as Number).toFloat()
                val float2 = (list[1] as Number).toFloat()
                return TextIndentHolder(float, float2)
            }
            19 -> {
                val list = input as List<*>
                // Here only null counts as absent, so a saved false reaches the saver; a null in
                // either position makes the later !! throw.
                val floatUtils: FloatUtils? = if (list[0] == null) {
                    null
                } else {
                    (UpdateActionImmediate.floatUtilsSaver.restore as Function1<Any?, Any?>).invoke(list[0]) as FloatUtils?
                }
                val firstValue = floatUtils!!.packedValue
                val utils2: FloatUtils? = if (list[1] == null) {
                    null
                } else {
                    (UpdateActionImmediate.floatUtilsSaver.restore as Function1<Any?, Any?>).invoke(list[1]) as FloatUtils?
                }
                return TextIndentStyle(firstValue, utils2!!.packedValue)
            }
            20 -> {
                return FontFamily(input as Int)
            }
            21 -> {
                return BaselineShift(input as Float)
            }
            22 -> {
                val list = input as List<*>
                // The two ints at positions 0 and 1 are combined by HtmlUtils.packRange into the
                // single value PlaybackResult takes.
                return PlaybackResult(
                    HtmlUtils.packRange(
                        list[0] as Int,
                        list[1] as Int,
                    ),
                )
            }
            23 -> {
                val list = input as List<*>
                // Position 0 has three cases: null leaves color null so the !! below throws, false
                // gives the unspecified color, and an Int is read as ARGB through
                // ColorProvider.fromArgb.
                val color: ColorValue? = if (list[0] == null) {
                    null
                } else if (list[0] == false) {
                    ColorValue(ColorValue.UNSPECIFIED)
                } else {
                    ColorValue(ColorProvider.fromArgb(list[0] as Int))
                }
                // Position 1 is restored through color2Saver and must not be null; position 2 must
                // already be a boxed Float.
                return ShadowStyle(
                    color!!.packedValue,
                    (
                        if (list[1] == null) {
                            null
                        } else {
                            (UpdateActionImmediate.color2Saver.restore as Function1<Any?, Any?>).invoke(list[1]) as Color2?
                        }
                    )!!.packedValue,
                    (list[2] as Float).toFloat(),
                )
            }
            24 -> {
                // A saved false yields FloatUtils.UNSPECIFIED; otherwise the Float at position 0
                // and the FloatHolder value at position 1 are packed together by
                // CoroutineResultKt.pack.
                return if (input == false) {
                    FloatUtils(FloatUtils.UNSPECIFIED)
                } else {
                    val list = input as List<*>
                    FloatUtils(
                        CoroutineResultKt.pack(
                            (list[0] as Float).toFloat(),
                            (list[1] as FloatHolder).value,
                        ),
                    )
                }
            }
            25 -> {
                val list = input as List<*>
                // Position 0 must be a non-null String; position 1 holds optional link styles; the
                // third argument is always null.
                return UrlLinkRange(
                    list[0] as String,
                    if (list[1] == false || list[1] == null) {
                        null
                    } else {
                        (UpdateActionImmediate.linkStylesSaver.restore as Function1<Any?, Any?>).invoke(list[1]) as TextLinkStyles?
                    },
                    null,
                )
            }
            26 -> {
                return if (input == false) {
                    // Both packed float halves are NaN.
                    Color2(9205357640488583168L)
                } else {
                    val list = input as List<*>
                    // r goes into the high 32 bits and g into the low 32; e.g. r 1.0f (bits
                    // 0x3F800000) and g 0.0f give 0x3F80000000000000.
                    val r = (list[0] as Float).toFloat()
                    val g = (list[1] as Float).toFloat()
                    // The mask is needed because toLong sign-extends: for a negative bit pattern
                    // such as that of -0.0f, the upper 32 bits would all be ones and would
                    // overwrite r.
                    Color2(
                        (g.toRawBits().toLong() and 0xffffffffL) or (r.toRawBits().toLong() shl 32),
                    )
                }
            }
            27 -> {
                val list = input as List<*>
                // Sizing the list to list.size up front avoids regrowth; every saved item must
                // restore to a value, since a false or null item reaches !! and throws.
                val arrayList = ArrayList<TextValue>(list.size)
                for (item in list) {
                    arrayList.add(
                        (
                            if (item == false || item == null) {
                                null
                            } else {
                                (UpdateActionImmediate.textValueSaver.restore as Function1<Any?, Any?>).invoke(item) as TextValue?
                            }
                        )!!,
                    )
                }
                return TextValueList(arrayList)
            }
            28 -> {
                val list = input as List<*>
                // Same rule as kind 27: saved order is kept and no item may be absent.
                val arrayList2 = ArrayList<TextSpanRange>(list.size)
                for (item in list) {
                    arrayList2.add(
                        (
                            if (item == false || item == null) {
                                null
                            } else {
                                (UpdateActionImmediate.textSpanRangeSaver.restore as Function1<Any?, Any?>).invoke(item) as TextSpanRange?
                            }
                        )!!,
                    )
                }
                // Returns the ArrayList directly, where kind 27 wraps its result in TextValueList.
                return arrayList2
            }
            else -> return TextValue(input as String)
        }
    }
}
