/*
 * Gathers unrelated helpers in one object. They cover JSON parsing that wraps reader failures,
 * arithmetic on two floats packed into one Long, font variation strings, span encoding for
 * ClipData, conversion of zzahy entries, Compose effects for back presses, hosted compositions and
 * fold-aware window state, and index and range argument checks. Most functions stand alone.
 * parseJsonStrict builds on parseLenientJson, and toMfaInfoList maps each entry through toMfaInfo.
 * The shared mutable state is the fontCache field, the lazily created a3.l_2 instance, the
 * single-slot N.b_2.h style cache and the navigator name cache.
 */
package app.util

import android.content.ClipData
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import com.google.android.gms.internal.firebase_auth_api.zzahy
import java.io.IOException
import java.io.StringReader
import java.math.BigInteger
import java.util.Collections
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

object CommonUtils {
    /**
     * Zero code that getKeyActionType returns for any key action other than down or up.
     */
    const val NONE = 0

    @JvmField
    var fontCache: x0.f_2? = null

    fun parseLenientJson(jsonReader: D6.a_2): v6.f_2 {
        // The reader's own flag is saved so that the finally block can restore it. The caller's
        // reader then leaves in the state it arrived in, even when parsing throws.
        val wasLenient = jsonReader.b
        jsonReader.b = true
        try {
            return x6.d_2.h(jsonReader)
        } catch (e: StackOverflowError) {
            // Deeply nested input can exhaust the stack. These errors are rethrown wrapped, with
            // the reader named in the message, instead of escaping as raw Errors.
            throw A3.f_2("Failed parsing JSON source: $jsonReader to Json", e)
        } catch (e: OutOfMemoryError) {
            throw A3.f_2("Failed parsing JSON source: $jsonReader to Json", e)
        } finally {
            jsonReader.b = wasLenient
        }
    }

    fun parseJsonStrict(json: String): v6.f_2 {
        val str = StringReader(json)
        return try {
            val jsonReader = D6.a_2(str)
            val elementParseLenient = parseLenientJson(jsonReader)
            // 10 is the reader's end-of-document token.
            if (elementParseLenient !is v6.h_2 && jsonReader.S() != 10) {
                throw v6.g_2("Did not consume the entire document.")
            }
            elementParseLenient
        } catch (e: D6.c_2) {
            // Reader, IO and number format failures all come out as the same v6.g_2 type, so
            // callers handle a single exception.
            throw v6.g_2(e)
        } catch (e: IOException) {
            throw v6.g_2(e)
        } catch (e: NumberFormatException) {
            throw v6.g_2(e)
        }
    }

    /**
     * Each Long holds two float bit patterns, the first in the high 32 bits and the second in the
     * low 32. Adding high (1.5f, low 2.0f) to high (0.5f, low -1.0f) gives high 2.0f and low 1.0f.
     */
    fun addFloatPairs(pair1: Long, pair2: Long): Long {
        val a1 = pair1.shr(32).toInt()
        val a2 = pair1.and(0xFFFFFFFFL).toInt()
        val b1 = pair2.shr(32).toInt()
        val b2 = pair2.and(0xFFFFFFFFL).toInt()
        val sum1 = Float.fromBits(a1) + Float.fromBits(b1)
        val sum2 = Float.fromBits(a2) + Float.fromBits(b2)
        // The low half is masked because toLong sign-extends. A negative float has its top bit set
        // and would otherwise fill the high half with ones.
        return sum1.toRawBits().toLong().shl(32) or sum2.toRawBits().toLong().and(0xFFFFFFFFL)
    }

    /**
     * Unlike addFloatPairs, the result holds rounded Int values rather than float bits. Math.round
     * rounds half up, so 2.5f becomes 3 and -2.5f becomes -2.
     */
    fun roundFloatPair(pair: Long): Long {
        val a1 = pair.shr(32).toInt()
        val a2 = pair.and(0xFFFFFFFFL).toInt()
        val r1 = Math.round(Float.fromBits(a1))
        val r2 = Math.round(Float.fromBits(a2))
        // The mask keeps a negative r2, such as -1, from overwriting r1 in the high half.
        return r1.toLong().shl(32) or (r2.toLong().and(0xFFFFFFFFL))
    }

    fun applyFontVariations(
        typeface: Typeface?,
        requestedFontVariationSettings: Y0.G_2,
        context: Context,
    ): Typeface? {
        // Paint variation settings need API 26. Below that, or with no typeface or no settings,
        // the input is returned untouched.
        if (Build.VERSION.SDK_INT < 26 || typeface == null) {
            return typeface
        }

        val settings = requestedFontVariationSettings.a
        if (settings.isEmpty()) {
            return typeface
        }
        val textPaint = Y0.Q.a
        // One Paint is created on first use, stored back in the holder and reused on later calls.
        var localPaint = textPaint.get() as Paint?
        if (localPaint == null) {
            localPaint = Paint()
            textPaint.set(localPaint)
        }
        V0.b_2.t(localPaint)
        localPaint.setTypeface(typeface)
        val density = m3.f_2.a(context)
        val defaultVariationFontWeight = u5.b_2.m(context)
        // When u5.b_2.m reports 0, building the string is left to k1.a_2.a. Otherwise the string
        // is assembled here as comma-separated entries of a quoted tag followed by a value.
        val fontVariationSettings = if (defaultVariationFontWeight == 0) {
            k1.a_2.a(settings, null, U0.H_2(density), 31)
        } else {
            val settingsBuilder = StringBuilder()
            var containsFontWeight = false
            for (i in settings.indices) {
                val axis = settings[i] as Y0.D_2
                val weight: Float
                if (axis.b() == "") {
                    // Entries with an empty tag are shifted by the default and clamped to 1..1000.
                    // A default of 100 on a value of 400 gives 500.
                    weight = (axis.a() + defaultVariationFontWeight).coerceIn(1.0f, 1000.0f)
                    containsFontWeight = true
                } else {
                    weight = axis.a()
                }
                if (i != 0) {
                    settingsBuilder.append(',')
                }
                settingsBuilder.append('\'')
                settingsBuilder.append(axis.b())
                settingsBuilder.append("' ")
                settingsBuilder.append(weight)
            }
            if (!containsFontWeight) {
                // With no shifted entry, 400 plus the default is appended, clamped the same way. A
                // default of 700 gives 1100, which is clamped to 1000.
                val weight = (defaultVariationFontWeight + 400.0f).coerceIn(1.0f, 1000.0f)
                if (settings.isNotEmpty()) {
                    settingsBuilder.append(',')
                }
                settingsBuilder.append("").append(weight)
            }
            settingsBuilder.toString()
        }
        V0.b_2.u(localPaint, fontVariationSettings)
        // The returned typeface is whatever the shared Paint holds after V0.b_2.u applies the
        // string.
        return localPaint.typeface
    }

    fun toAnnotatedClipData(annotatedString: U0.g_2?): K0.o0_2? {
        if (annotatedString == null) return null
        val spanStyles = annotatedString.c
        val spansList = spanStyles ?: emptyList()
        var clipText: CharSequence = annotatedString.b
        // Plain text with no span styles skips encoding and is copied as is.
        if (spansList.isNotEmpty()) {
            val spannableString = SpannableString(clipText)
            val helper = I4.i_2(1, false)
            helper.b = Parcel.obtain()
            for (i in spansList.indices) {
                val range = spansList[i]
                val style = range.a as U0.N_2
                val start = range.b
                val end = range.c
                (helper.b as Parcel).recycle()
                helper.b = Parcel.obtain()
                val background = style.l
                val letterSpacing = style.h
                val fontSize = style.b
                val unspecifiedColor = r0.t_2.m
                // Each attribute that differs from its unspecified value is written as a number
                // code from 1 to 12 followed by its data. Unset attributes are left out entirely.
                if (!r0.t_2.c(style.a.b(), unspecifiedColor)) {
                    helper.o(1.toByte())
                    (helper.b as Parcel).writeLong(style.a.b())
                }
                val unspecifiedTextUnit = i1.o_2.c
                if (!i1.o_2.a(fontSize, unspecifiedTextUnit)) {
                    helper.o(2.toByte())
                    helper.q(fontSize)
                }
                val fontWeight = style.c
                if (fontWeight != null) {
                    helper.o(3.toByte())
                    (helper.b as Parcel).writeInt(fontWeight.a)
                }
                val fontStyle = style.d
                if (fontStyle != null) {
                    val value = fontStyle.a
                    helper.o(4.toByte())
                    // The code byte is 1 only when value is exactly 1, and 0 for everything else.
                    helper.o(if (value == 0 || value != 1) 0.toByte() else 1.toByte())
                }
                val fontSynthesis = style.e
                if (fontSynthesis != null) {
                    val value = fontSynthesis.a
                    helper.o(5.toByte())
                    // Worked mapping: 0 gives 0, 65535 gives 1, 1 gives 2, 2 gives 3, and any
                    // other value falls back to 0.
                    val synthesisCode = when (value) {
                        0 -> 0
                        65535 -> 1
                        1 -> 2
                        2 -> 3
                        else -> 0
                    }
                    helper.o(synthesisCode.toByte())
                }
                val fontFeatureSettings = style.g
                if (fontFeatureSettings != null) {
                    helper.o(6.toByte())
                    (helper.b as Parcel).writeString(fontFeatureSettings)
                }
                if (!i1.o_2.a(letterSpacing, unspecifiedTextUnit)) {
                    helper.o(7.toByte())
                    helper.q(letterSpacing)
                }
                val baselineShift = style.i
                if (baselineShift != null) {
                    val shift = baselineShift.a
                    helper.o(8.toByte())
                    helper.p(shift)
                }
                val geometricTransform = style.j
                if (geometricTransform != null) {
                    helper.o(9.toByte())
                    helper.p(geometricTransform.a)
                    helper.p(geometricTransform.b)
                }
                if (!r0.t_2.c(background, unspecifiedColor)) {
                    helper.o(10.toByte())
                    (helper.b as Parcel).writeLong(background)
                }
                val textDecoration = style.m
                if (textDecoration != null) {
                    helper.o(11.toByte())
                    (helper.b as Parcel).writeInt(textDecoration.a)
                }
                val shadow = style.n
                if (shadow != null) {
                    helper.o(12.toByte())
                    (helper.b as Parcel).writeLong(shadow.a)
                    val offset = shadow.b
                    // The offset Long is split like the float pairs above, high 32 bits first and
                    // then the low 32 bits, each reread as a float.
                    helper.p(java.lang.Float.intBitsToFloat(offset.shr(32).toInt()))
                    helper.p(java.lang.Float.intBitsToFloat(offset.and(0xFFFFFFFFL).toInt()))
                    helper.p(shadow.c)
                }
                // The Parcel bytes are Base64-encoded and attached as an Annotation over the
                // span's range. The receiving side can find them by the fixed key.
                val encoded = Base64.encodeToString((helper.b as Parcel).marshall(), Base64.DEFAULT)
                spannableString.setSpan(
                    Annotation("androidx.compose.text.SpanStyle", encoded),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            clipText = spannableString
        }
        // The clip keeps its spans only through the CharSequence. Without styles it is a plain
        // String.
        val clipDataViaLocalFirst = ClipData.newPlainText("plain text", clipText)
        return K0.o0_2(clipDataViaLocalFirst)
    }

    /**
     * A non-empty zze() takes precedence: it yields C5.u_2 even when zzb() is also set. C5.x_2 is
     * built only when zze() is empty and zzb() is non-null. A null receiver, or one with neither,
     * yields null.
     */
    fun zzahy?.toMfaInfo(): C5.p_2? {
        return if (this == null) {
            null
        } else if (!TextUtils.isEmpty(zze())) {
            val phoneNumber = zze()
            com.google.android.gms.common.internal.G_2.e(phoneNumber)
            C5.u_2(zza(), zzd(), zzc(), phoneNumber)
        } else {
            if (zzb() != null) {
                val totpInfo = zzb()
                com.google.android.gms.common.internal.G_2.i(totpInfo, "totpInfo cannot be null.")
                C5.x_2(
                    zzd(),
                    zzc(),
                    zza(),
                    totpInfo
                )
            } else null
        }
    }

    fun List<zzahy>?.toMfaInfoList(): ArrayList<C5.p_2> {
        // A fresh mutable list is returned even for null or empty input, so callers may add to it.
        if (this == null || isEmpty()) return ArrayList()
        val mfaInfoList = ArrayList<C5.p_2>()
        for (zzahy in this) {
            // Entries for which toMfaInfo returns null are dropped, so the result can be shorter
            // than the input.
            zzahy.toMfaInfo()?.let { mfaInfoList.add(it) }
        }
        return mfaInfoList
    }

    @Composable
    fun BackPressHandler(
        enabled: Boolean = true,
        onBack: () -> Unit,
    ) {
        // Safely update the current `onBack` lambda when a new one is provided
        val currentOnBack by rememberUpdatedState(onBack)
        // Remember in Composition a back callback that calls the `onBack` lambda
        val backCallback = remember {
            // The callback is built once, with the first enabled value. Later changes reach it
            // only through the SideEffect below.
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    currentOnBack()
                }
            }
        }
        // Keep the callback's enabled state in step with `enabled`
        SideEffect {
            backCallback.isEnabled = enabled
        }

        // Composing this outside a dispatcher owner fails fast with IllegalStateException rather
        // than silently ignoring back presses.
        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            ?: error("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
        val lifecycleOwner = LocalLifecycleOwner.current
        // If the lifecycle owner or the dispatcher changes, dispose and reset the effect
        DisposableEffect(lifecycleOwner, onBackPressedDispatcher) {
            // Add callback to the backDispatcher
            onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback)

            // When the effect leaves the Composition, remove the callback
            onDispose {
                backCallback.remove()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun ViewModelStoreHost(
        onBack: () -> Unit,
        properties: m1.r_2,
        content: @Composable () -> Unit,
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        val compositionContext = rememberCompositionContext()
        val currentContent = rememberUpdatedState(content)
        // rememberSaveable keeps the same UUID across recreation of the host, so the holder is
        // rebuilt with a stable identifier.
        val uniqueId = rememberSaveable { UUID.randomUUID() }
        // The holder and its composition are rebuilt only when the view or density changes. The
        // layoutDirection captured here is refreshed later through updateEffect.
        val composeViewHolder = remember(view, density) {
            m1.s_2(onBack, properties, view, layoutDirection, density, uniqueId).also { holder ->
                val layout = holder.q
                layout.setParentCompositionContext(compositionContext)
                // The content goes through rememberUpdatedState, so later content lambdas are read
                // without recreating the composition.
                layout.b.value = g0.d_2(346960332, U.m_2(currentContent, 1), true)
                layout.f = true
                layout.createComposition()
            }
        }
        val launchBlock = remember(composeViewHolder) { m1.a_2(composeViewHolder, null) }
        // Keyed on Unit, this effect starts once for the lifetime of this call site and is not
        // restarted when launchBlock changes.
        LaunchedEffect(Unit, launchBlock as suspend CoroutineScope.() -> Unit)
        val disposeEffect = remember(composeViewHolder) { m1.b_2(composeViewHolder, 0) }
        // Keyed on the holder, so a rebuilt holder disposes the old effect and runs the new one.
        DisposableEffect(composeViewHolder, disposeEffect as DisposableEffectScope.() -> DisposableEffectResult)
        val updateEffect = remember(composeViewHolder, onBack, properties, layoutDirection) {
            m1.c_2(composeViewHolder, onBack, properties, layoutDirection, 0)
        }
        // SideEffect runs after every successful recomposition and passes the current onBack,
        // properties and direction to the holder.
        SideEffect(updateEffect as () -> Unit)
    }

    @Composable
    fun ScaffoldContent(modifier: Modifier, content: @Composable () -> Unit) {
        // The measure policy is read once and remembered, so Layout sees the same instance across
        // recompositions.
        val measurePolicy = remember { m1.f_2.b }
        Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
    }

    fun requireJsonEncoder(encoder: N7.d_2) {
        (encoder as? P7.q_2)
            ?: throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
    }

    fun requireJsonDecoder(decoder: N7.c_2): P7.k_2 {
        return decoder as? P7.k_2
            ?: throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}")
    }

    fun createFlowState(value: z7.H_2): n1.l_2 =
        p7.a_2.n(E5.a_2(value, 25))

    fun appendObjectIdentity(value: Any?, sb: StringBuilder) {
        if (value == null) {
            sb.append("null")
        } else {
            // Anonymous classes have an empty simpleName. In that case the text after the last dot
            // of the full name is used, so app.util.CommonUtils$1 becomes CommonUtils$1, and a
            // name with no dot past index 0 is used whole.
            val className = value.javaClass.simpleName.takeIf { it.isNotEmpty() }
                ?: value.javaClass.name.let { className -> className.lastIndexOf('.').takeIf { it > 0 }?.let { className.substring(it + 1) } ?: className }
            sb.append(className)
            // The identity hash is written in hex after the brace, so distinct instances of one
            // class print differently even when equals holds between them.
            sb.append('{').append(Integer.toHexString(System.identityHashCode(value)))
        }
    }


    fun checkSubRange(startIndex: Int, endIndex: Int, size: Int) {
        // Bounds are checked before order. (-1, -5, 3) therefore throws IndexOutOfBounds, while
        // (3, 2, 5) passes the first check and throws IllegalArgument. endIndex equal to size is
        // allowed because the end is exclusive.
        if (startIndex < 0 || endIndex > size) {
            throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
        }
        if (startIndex > endIndex) {
            throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
        }
    }

    fun checkIndex(index: Int, size: Int) {
        // Valid indices are 0 to size - 1. With size 0 every index is rejected.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    fun checkNotNullElements(size: Int, array: Array<Any?>) {
        // Only the first size slots are checked. The first null found is reported, and a size
        // larger than the array throws ArrayIndexOutOfBounds.
        for (i in 0 until size) {
            if (array[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    fun checkPosition(index: Int, size: Int) {
        // Unlike checkIndex, index equal to size passes, so the position just after the last
        // element is accepted.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        // Same rule as checkSubRange, reported with fromIndex and toIndex names.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    fun checkFromToRange(fromIndex: Int, toIndex: Int, size: Int) {
        // Same rule and order as checkRangeBounds: bounds first, then order.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    fun createAnalyticsComponent(libraryName: String, version: String?): E5.b_2<*> {
        // version may be null and is passed on as given. The k6.a_2 instance is created once per
        // call here.
        val libraryVersion = k6.a_2(libraryName, version)
        val builder = E5.b_2.b(k6.a_2::class.java)
        builder.b = 1
        builder.f = E5.a_2(libraryVersion, 0)
        return builder.b()
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun rememberInsetsLayoutState(): V.d_2 {
        val horizontal = X2.b_2.g
        val vertical = X2.b_2.f
        val density = LocalDensity.current
        // Reading the configuration ties the window size to configuration changes.
        LocalConfiguration.current
        val windowBounds = X2.n_2.b.b(LocalContext.current).a.a()
        val windowSize = IntSize(windowBounds.width(), windowBounds.height())
        val windowDpSize = with(density) { windowSize.toSize().toDpSize() }
        // The class is derived from dp rather than pixels, so the same physical window gives the
        // same class at any density.
        val windowSizeClass = a.a_2.Y(windowDpSize.width.value, windowDpSize.height.value)
        val context = LocalContext.current
        // The folding-feature flow is rebuilt only when the context changes, not on each
        // recomposition.
        val foldingFeaturesFlow = remember(context) {
            var backend = X2.g_2.b.value as Y2.a_2?
            if (backend == null) {
                // Double-checked locking: the unlocked test skips the lock once the instance
                // exists, and the test under the lock stops two threads from both creating it.
                if (a3.l_2.c == null) {
                    val lock = a3.l_2.d
                    lock.lock()
                    try {
                        if (a3.l_2.c == null) {
                            var sidecar: a3.j? = null
                            try {
                                val version = a3.i_2.b()
                                if (version != null) {
                                    val current = version.e.value as BigInteger
                                    val required = V2.h_2.f.e.value as BigInteger
                                    // The sidecar is used only when its reported version reaches
                                    // the required one and e() holds. Any Throwable during probing
                                    // leaves it null.
                                    if (current >= required) {
                                        sidecar = a3.j(context).takeIf { it.e() }
                                    }
                                }
                            } catch (e: Throwable) {
                                sidecar = null
                            }
                            // The result is stored even when the sidecar is null, so probing is
                            // not repeated on later calls.
                            a3.l_2.c = a3.l_2(sidecar)
                        }
                    } finally {
                        lock.unlock()
                    }
                }
                backend = a3.l_2.c!!
            }
            val tracker = X2.b_2(backend)
            val emptyContext = e7.j.a
            val callbackFlowBuilder = C7.c_2(X2.j(tracker, context, null), emptyContext, -2, B7.a_2.SUSPEND)
            val mainDispatcher = E7.o_2.a
            // A flow context holding a Job is rejected with IllegalArgumentException before the
            // flow is built.
            if (mainDispatcher.get(z7.y_2.b) != null) {
                throw IllegalArgumentException("Flow context cannot contain job in it. Had $mainDispatcher")
            }
            // The flow is moved onto the dispatcher only when it differs from the empty context,
            // which avoids wrapping it when nothing would change.
            val layoutInfoFlow = if (mainDispatcher != emptyContext) {
                D7.c_2.b(callbackFlowBuilder, mainDispatcher, 0, null, 6)
            } else {
                callbackFlowBuilder
            }
            N6.o1_2(layoutInfoFlow, 4) as Flow<List<X2.c_2>>
        }
        // The collection starts from an empty list, so the first frames report no hinges until the
        // flow emits.
        val foldingFeatures = foldingFeaturesFlow.collectAsState(emptyList()).value
        val fullOcclusion = X2.b_2.e
        val halfOpened = X2.b_2.i
        val hingeList = ArrayList<V.b_2>()
        var isTableTop = false
        for (feature in foldingFeatures) {
            val bounds = feature.a
            // Orientation compares c - a with d - b. Bounds 0, 0, 1000, 20 give 1000 > 20, which
            // is horizontal.
            val orientation = if (bounds.c - bounds.a > bounds.d - bounds.b) horizontal else vertical
            val state = feature.c
            // One horizontal feature in the halfOpened state is enough to mark the whole result as
            // table-top.
            if (orientation == horizontal && state == halfOpened) {
                isTableTop = true
            }
            val hingeBounds = r0.P.F(bounds.a())
            val isFlat = state == X2.b_2.h
            val featureBounds = feature.a
            val isVertical = (if (featureBounds.c - featureBounds.a > featureBounds.d - featureBounds.b) horizontal else vertical) == vertical
            val type = feature.b
            // && binds tighter than ||, so type k always separates, while type j separates only
            // when halfOpened.
            val isSeparating = type == X2.b_2.k || type == X2.b_2.j && state == halfOpened
            // Occlusion is fullOcclusion only when both extents are non-zero. A feature with zero
            // extent in one direction gets X2.b_2.d instead.
            val isOccluding = (if (bounds.c - bounds.a != 0 && bounds.d - bounds.b != 0) fullOcclusion else X2.b_2.d) == fullOcclusion
            hingeList.add(V.b_2(hingeBounds, isFlat, isVertical, isSeparating, isOccluding))
        }
        return V.d_2(windowSizeClass, V.c_2(hingeList, isTableTop))
    }

    /** Returns the given or last created instance when its inputs match, or creates and stores a new one. */
    fun getOrCreateTextStyle(
        cachedStyle: N.b_2?,
        layoutDirection: i1.m_2,
        style: U0.X_2,
        density: i1.c_2,
        fontFamilyResolver: Y0.t_2,
    ): N.b_2 {
        // Fast path for the passed-in instance.
        cachedStyle?.let {
            // Density is matched on a() alone, and fontFamilyResolver by identity. A resolver that
            // is equal but a distinct instance does not match.
            if (layoutDirection == it.a &&
                U0.s_2.h(style, layoutDirection) == it.b &&
                density.a() == it.c.a &&
                fontFamilyResolver === it.d
            ) {
                return it
            }
        }

        // Then the last created instance.
        N.b_2.h?.let {
            if (layoutDirection == it.a &&
                U0.s_2.h(style, layoutDirection) == it.b &&
                density.a() == it.c.a &&
                fontFamilyResolver === it.d
            ) {
                return it
            }
        }

        // The new instance replaces the single shared slot, so callers alternating between two
        // inputs keep rebuilding.
        return N.b_2(layoutDirection, U0.s_2.h(style, layoutDirection), i1.d_2(density.a(), density.Q()), fontFamilyResolver).also {
            N.b_2.h = it
        }
    }

    fun createNavigatorComponent(factoryId: String, provider: e6.f_2): E5.b_2<*> {
        val builder = E5.b_2.b(k6.a_2::class.java)
        builder.b = 1
        // The built component declares a dependency on Context alongside its factory.
        builder.a(E5.k_2.b(Context::class.java))
        builder.f = E5.r_2(6, factoryId, provider)
        return builder.b()
    }

    fun mapKeyCode(keyEvent: KeyEvent): Long {
        return N5.u0_2.d(keyEvent.keyCode)
    }

    fun getNavigatorName(navigatorClass: Class<*>): String {
        val nameCache = r2.L_2.b
        // Names are cached per class, so the annotation is read reflectively only on the first
        // lookup.
        var name = nameCache[navigatorClass] as String?
        if (name == null) {
            val annotation = navigatorClass.getAnnotation(r2.J_2::class.java)
            name = annotation?.value
            // A missing annotation and an empty value both throw, so the cache never holds a null
            // or empty name.
            if (name == null || name.length <= 0) {
                throw IllegalArgumentException("No @Navigator.Name annotation found for " + navigatorClass.simpleName)
            }
            nameCache[navigatorClass] = name
        }
        return name!!
    }

    fun getSelectedText(textFieldValue: a1.w_2): U0.g_2 {
        // The slice runs from U0.W_2.e to U0.W_2.d of the range in b.
        return textFieldValue.a.subSequence(
            U0.W_2.e(textFieldValue.b),
            U0.W_2.d(textFieldValue.b),
        )
    }

    fun getTextAfterCursor(textFieldValue: a1.w_2, maxChars: Int): U0.g_2 {
        val text = textFieldValue.a
        val textRange = textFieldValue.b
        val start = U0.W_2.d(textRange)
        // The end is capped at the text length. With length 10, d = 8 and maxChars 5, end is 10
        // and 2 characters are returned.
        val end = minOf(U0.W_2.d(textRange) + maxChars, textFieldValue.a.b.length)
        return text.subSequence(start, end)
    }

    fun getTextBeforeCursor(textFieldValue: a1.w_2, maxChars: Int): U0.g_2 {
        val text = textFieldValue.a
        val textRange = textFieldValue.b
        // The start is floored at 0. With e = 3 and maxChars 5, start is 0 and 3 characters are
        // returned.
        val start = maxOf(0, U0.W_2.e(textRange) - maxChars)
        val end = U0.W_2.e(textRange)
        return text.subSequence(start, end)
    }

    fun getKeyActionType(keyEvent: KeyEvent): Int {
        return when (keyEvent.action) {
            // Down maps to 2 and up to 1. Any other action returns NONE.
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> NONE
        }
    }

    fun isFeatureSupported(feature: String): Boolean {
        // Reads a feature constant so its class is loaded before the set is read.
        T2.l_2.a
        val matching = HashSet<T2.d_2>()
        // Every candidate whose a equals the name is collected, since one name can match more than
        // one entry.
        for (candidate in Collections.unmodifiableSet(T2.c_2.c)) {
            if ((candidate as T2.c_2).a == feature) {
                matching.add(candidate)
            }
        }
        if (matching.isEmpty()) {
            // An unknown name throws instead of returning false, so a misspelled feature is not
            // mistaken for an unsupported one.
            throw RuntimeException("Unknown feature $feature")
        }
        for (candidate in matching) {
            val apiFeature = candidate as T2.c_2
            // One matching candidate passing either check is enough. false is returned only when
            // all matches fail both.
            if (apiFeature.a() || apiFeature.b()) {
                return true
            }
        }
        return false
    }
}
