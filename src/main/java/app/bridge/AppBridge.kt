/*
 * Adapts one object to many callback roles. It holds an untyped payload and an integer kind, and
 * each method casts the payload to the one type it needs. So an instance only serves the methods
 * that match what it was built with, and any other call fails with a ClassCastException. The
 * secondary constructors pick the payload and kind together. Framework callbacks then route
 * through the matching cast: list measurement, nested scrolling of a collapsing header, WebView
 * messages, reCAPTCHA tasks, activity results, crash reporting and ad setup. Only onActivityResult
 * and toString branch on kind; every other method relies on the payload type alone.
 */
package app.bridge

import android.animation.Animator
import android.app.Application
import android.content.ClipDescription
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.I_2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import java.lang.reflect.InvocationHandler
import java.util.BitSet
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import app.ads.AdSystemConfig
import app.accessibility.NodeInfo
import app.accessibility.NodeProvider
import app.accessibility.NodeProviderApi26
import app.adapters.ContinuationAdapter
import app.adsconfig.AdRequestSettings
import app.adsruntime.AdsRuntime
import app.auth.RecaptchaOwner
import app.authcore.ConfigFetchException
import app.collection.ArrayListFactory
import app.compat.UriContentHolder
import app.diagnostics.InternalErrors
import app.focus.ValueOffset
import app.icons.AddBoxIcons
import app.inputcontent.ContentInfoApi25
import app.jsoncache.SchemaKey
import app.layout.DepthSortedSet
import app.layout.LayoutNode
import app.layout.NodeOrdering
import app.list.ItemLayoutParams
import app.list.ListLayoutManager
import app.list.Listener
import app.motion.FlingVelocity
import app.platform.SdkLevel
import app.reporting.CrashReportContext
import app.reporting.CrashlyticsCallback
import app.reporting.SubComponent
import app.reporting.TaskAwaiter
import app.result.ActivityResult
import app.result.ActivityResultListener
import app.schema.Descriptor
import app.scroll.ScrollConnection
import app.settings.UncaughtExceptionInfo
import app.store.ProductRequest
import app.text.Dispatcher
import app.text.TextOrBytes
import app.threads.ThreadAssertions
import app.ui.compose.ComposeEvent
import ad.helper.InitializationListener
import ad.helper.OnboardingPrefs
import premium.AdFreeManager
import ui.components.SettleAnimations
import ui.components.UpdateMode

/**
 * payload is a var because the kind-based constructor replaces it after the primary constructor
 * runs, setProducts swaps it, onPostMessage fills it for each port wrapper, and addChar's BitSet
 * can only arrive through direct assignment, since no constructor creates one.
 */
class AppBridge(
    var payload: Any?,
    val kind: Int
) : WebMessageListenerBoundaryInterface, ReceiveCustomerInfoCallback, Continuation<RecaptchaTasksClient, Task<String>>, Listener, ActivityResultListener, ScrollConnection {

    /**
     * flag is not stored; the payload starts null and the caller must assign it before use, as
     * onPostMessage does for kind 22.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * The Application is wrapped in OnboardingPrefs, which is what setConsentRepromptRequired
     * casts to; initializeAds, by contrast, needs the bare Application.
     */
    constructor(application: Application) : this(OnboardingPrefs(application), 18)

    /**
     * Only the action is kept; recaptchaOwner is dropped, and then() later runs this action once
     * the client task completes.
     */
    constructor(recaptchaOwner: RecaptchaOwner, action: RecaptchaAction) : this(action, 3)

    constructor(initial: Boolean) : this(AtomicBoolean(initial), 26)

    /**
     * API 25 and above get ContentInfoApi25; older devices fall back to UriContentHolder with tag
     * 9. Either way the kind is 15.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(contentUri, description, linkUri)
        } else {
            UriContentHolder(contentUri, description, linkUri, 9)
        },
        15
    )

    constructor(animator: Animator) : this(null, 28)

    /**
     * The primary constructor first sets payload to null, and this body then replaces it. Kinds
     * 10, 14 and 20 get their own collections or providers, and every other kind gets a
     * SparseIntArray.
     */
    constructor(kind: Int) : this(null, kind) {
        payload = when (kind) {
            10 -> DepthSortedSet(NodeOrdering.comparator)
            // The node provider receives this bridge itself, so the provider and the bridge
            // reference each other.
            14 -> if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProvider(this)
            }
            20 -> ConcurrentHashMap<Any, Any>(16)
            else -> SparseIntArray()
        }
    }

    /**
     * Needs a ListLayoutManager payload; the count reported is that manager's start padding.
     */
    override fun getCount(): Int = (payload as ListLayoutManager).paddingStart()

    /**
     * For example, an extent of 1000 with an end padding of 40 yields 960.
     */
    override fun getFreeSpace(): Int {
        val manager = payload as ListLayoutManager
        return manager.extent - manager.paddingEnd()
    }

    override fun getChildAt(index: Int): View =
        (payload as ListLayoutManager).childAt(index)

    /**
     * Measures the outer edge of the item, including decoration and margin: top 100, decor inset 8
     * and margin 4 give 88.
     */
    override fun getTopOffset(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.top - layoutParams.decorInsets.top - layoutParams.topMargin
    }

    /**
     * This mirrors getTopOffset downward: bottom 200, decor inset 8 and margin 4 give 212.
     */
    override fun getBottomOffset(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.bottom + layoutParams.decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Runs before the child scrolls. Negative y moves the header here, while positive y is left
     * for onPostScroll, after the child has had its turn.
     */
    override fun onPreScroll(source: Int, available: Long): Long {
        val updateMode = payload as UpdateMode
        val dialogState = updateMode.state

        if (!(updateMode.enabled.invoke() as Boolean) || ValueOffset.getY(available) > 0.0f) {
            return 0L
        }

        // The snapshot shows whether updateHeightOffset actually moved the offset. Only then is a
        // value derived from available returned as taken; otherwise 0L passes everything on.
        val h = dialogState.heightOffset.get()
        dialogState.updateHeightOffset(dialogState.heightOffset.get() + ValueOffset.getY(available))
        if (h != dialogState.heightOffset.get()) {
            return ValueOffset.copyWith(available, 0.0f, 2)
        }
        return 0L
    }

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        val updateMode = payload as UpdateMode
        val dialogState = updateMode.state

        if (!(updateMode.enabled.invoke() as Boolean)) {
            return 0L
        }

        // contentOffset sums every consumed y, so it tracks how far the child content has scrolled
        // in total.
        dialogState.contentOffset.set(dialogState.contentOffset.get() + ValueOffset.getY(consumed))

        // Upward movement makes the header follow the child's consumed distance. The return value
        // is the real change: if h is -20 and consumed y is -10, the header moves to -30 when
        // accepted, and (0, -10) is returned.
        if (ValueOffset.getY(available) < 0.0f || ValueOffset.getY(consumed) < 0.0f) {
            val h = dialogState.heightOffset.get()
            dialogState.updateHeightOffset(dialogState.heightOffset.get() + ValueOffset.getY(consumed))
            return AddBoxIcons.offset(0.0f, dialogState.heightOffset.get() - h)
        }

        // The child took nothing and the leftover points down, so the content sits at its top and
        // the accumulated content offset is reset.
        if (ValueOffset.getY(consumed) == 0.0f && ValueOffset.getY(available) > 0.0f) {
            dialogState.contentOffset.set(0.0f)
        }

        // The downward leftover re-expands the header, and only the change that was applied is
        // reported. For example, h of -50 with available y 30 becomes -20 and returns (0, 30).
        if (ValueOffset.getY(available) > 0.0f) {
            val h = dialogState.heightOffset.get()
            dialogState.updateHeightOffset(dialogState.heightOffset.get() + ValueOffset.getY(available))
            return AddBoxIcons.offset(0.0f, dialogState.heightOffset.get() - h)
        }

        return 0L
    }

    /**
     * The parent's default settling runs first. The header then animates with the leftover
     * vertical velocity through the decay and spring specs, and the two results are summed.
     */
    override suspend fun settleFling(consumed: FlingVelocity, available: FlingVelocity): FlingVelocity {
        val parentConsumed = super<ScrollConnection>.settleFling(consumed, available)
        val updateMode = payload as UpdateMode
        val settled = SettleAnimations.settle(updateMode.state, available.y, updateMode.decay, updateMode.spring)
        return parentConsumed.plus(settled)
    }

    /**
     * Requires the kind-10 DepthSortedSet payload. Unattached nodes are reported through
     * InternalErrors.fail before the set is touched.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached()) {
            InternalErrors.fail("DepthSortedSet.add called on an unattached node")
        }
        (payload as DepthSortedSet).add(node)
    }

    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            InternalErrors.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as DepthSortedSet).remove(node)
    }

    /**
     * Only codes 0 to 127 are accepted, and each is stored as the bit at its own code.
     */
    fun addChar(ch: Char) {
        if (ch.code > 127) {
            throw IllegalArgumentException("Can only match ASCII characters")
        }
        (payload as BitSet).set(ch.code)
    }

    /**
     * Both ends are included, so 'a' to 'c' sets bits 97, 98 and 99. If start is after end,
     * nothing is set. A range crossing 127 throws partway, after the lower bits are already set.
     */
    fun addCharRange(start: Char, end: Char) {
        for (i in start.code..end.code) {
            addChar(i.toChar())
        }
    }

    /**
     * These are the WebView features this listener declares it can handle.
     */
    override fun getSupportedFeatures(): Array<String> =
        arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    fun getViewHolder(i: Int): NodeInfo? = null

    fun getHolder(i: Int): NodeInfo? = null

    /**
     * Lookup has two levels, descriptor then key, and returns null when either level is missing.
     * The payload is the kind-20 ConcurrentHashMap.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCachedValue(descriptor: Descriptor, key: SchemaKey): Any? =
        (payload as ConcurrentHashMap<Descriptor, Map<SchemaKey, Any?>>).get(descriptor)?.get(key)

    /**
     * The argument order is flags, then package name, the reverse of PackageManager's own order.
     * Both lookups throw NameNotFoundException for an unknown package.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(flags: Int, packageName: String): ApplicationInfo =
        (payload as Context).packageManager.getApplicationInfo(packageName, flags)

    @Throws(PackageManager.NameNotFoundException::class)
    fun findPackageInfo(flags: Int, packageName: String): PackageInfo =
        (payload as Context).packageManager.getPackageInfo(packageName, flags)

    /**
     * Kind 8 finishes a billing proxy activity; every other kind treats the payload as a
     * FragmentManager awaiting an IntentSender result.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult

        when (kind) {
            8 -> {
                val activity = payload as ProxyBillingActivityV2
                val data = activityResult.data
                // The billing response code is taken from the result intent through zzc.zzi and
                // then sent, together with the intent extras, to the activity's receiver if it has
                // one.
                val responseCode = zzc.zzi(data, "ProxyBillingActivityV2").a
                val resultReceiver: ResultReceiver? = activity.f
                resultReceiver?.send(responseCode, data?.extras)
                // A log entry is written unless the activity result is RESULT_OK (-1) and the
                // billing code is 0. The activity finishes in every case.
                if (activityResult.resultCode != -1 || responseCode != 0) {
                    zzc.zzo(
                        "ProxyBillingActivityV2",
                        "External offer dialog finished with resultCode: " + activityResult.resultCode + " and billing's responseCode: " + responseCode
                    )
                }
                activity.finish()
            }
            else -> {
                val fragmentManager = payload as FragmentManager
                // Takes the first entry of fragmentManager.C. A null entry means no request is
                // pending, so only a warning is logged.
                val pendingRequest = fragmentManager.C.pollFirst() as I_2?
                if (pendingRequest == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for $this")
                } else {
                    val fragmentWho = pendingRequest.a
                    val requestIndex = pendingRequest.b
                    // The fragment is looked up by the request's stored who string. When it is
                    // found, the request index, result code and data are passed to its o.
                    val fragment = fragmentManager.c.g(fragmentWho)
                    if (fragment == null) {
                        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $fragmentWho")
                    } else {
                        fragment.o(requestIndex, activityResult.resultCode, activityResult.data)
                    }
                }
            }
        }
    }

    /**
     * Converts the raw boundary message into a TextOrBytes plus port wrappers, then hands it to
     * the Dispatcher payload with a peer for the reply proxy.
     */
    override fun onPostMessage(
        webView: WebView,
        invocationHandler: InvocationHandler,
        uri: Uri,
        z: Boolean,
        invocationHandler2: InvocationHandler
    ) {
        val webMessage = ArrayListFactory.castToBoundary(
            WebMessageBoundaryInterface::class.java,
            invocationHandler
        ) as WebMessageBoundaryInterface

        val ports = webMessage.ports
        // Each port gets its own kind-22 bridge holding the port interface; with no ports, the
        // array is empty.
        val allPorts = arrayOfNulls<AppBridge>(ports.size)
        for (index in ports.indices) {
            val bridge = AppBridge(22, false)
            bridge.payload = ArrayListFactory.castToBoundary(
                WebMessagePortBoundaryInterface::class.java,
                ports[index]
            ) as WebMessagePortBoundaryInterface
            allPorts[index] = bridge
        }

        // When payload types are supported, type 1 becomes bytes and type 0 text. Any other type
        // yields null, and the message is dropped without reaching the dispatcher. Without that
        // support, the older string data is used.
        val textOrBytes: TextOrBytes? = if (SingletonCache.payloadFeature.isSupported()) {
            val messagePayload = ArrayListFactory.castToBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface

            when (messagePayload.type) {
                1 -> TextOrBytes(messagePayload.asArrayBuffer as ByteArray, allPorts)
                0 -> TextOrBytes(messagePayload.asString, allPorts)
                else -> null
            }
        } else {
            TextOrBytes(webMessage.data, allPorts)
        }

        if (textOrBytes != null) {
            val boundaryInterface: IsomorphicObjectBoundaryInterface = ArrayListFactory.castToBoundary(
                JsReplyProxyBoundaryInterface::class.java,
                invocationHandler2
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy is asked for its peer object, which SubComponent creates on first
            // use. The result is used as an AppOpenAdHolder.
            val subComponent = boundaryInterface.getOrCreatePeer(SubComponent(boundaryInterface, 2)) as AppOpenAdHolder
            (payload as Dispatcher).onPostMessage(webView, textOrBytes, uri, z, subComponent)
        }
    }

    /**
     * On success, the stored action runs on the ready client, and its token task becomes the
     * result.
     */
    override fun then(task: Task<RecaptchaTasksClient>): Task<String> {
        return if (task.isSuccessful) {
            val client = task.result as RecaptchaTasksClient
            client.executeTask(payload as RecaptchaAction)
        } else {
            val exception = task.exception
            G_2.h(exception)
            // A config-fetch failure is logged at INFO level (4) and turned into a completed task.
            // Every other exception fails the returned task.
            if (exception is ConfigFetchException) {
                if (Log.isLoggable("RecaptchaHandler", 4)) {
                    val name = exception.message
                    Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - $name")
                }
                Tasks.forResult("")
            } else {
                Tasks.forException(exception!!)
            }
        }
    }

    override fun toString(): String =
        when (kind) {
            10 -> (payload as DepthSortedSet).toString()
            else -> super.toString()
        }

    /**
     * apply() writes the flag asynchronously, so a read right after this call in another process
     * may not see it yet.
     */
    fun setConsentRepromptRequired(value: Boolean) {
        val onboardingPrefs = payload as OnboardingPrefs
        Log.d("AdFlow", "AdOnboardingPreferences: setConsentRepromptRequired=$value")
        onboardingPrefs.preferences.edit().apply {
            putBoolean("consent_reprompt_required", value)
            apply()
        }
    }

    /**
     * All products except play_pass_subs must share one type. For example, subs with inapp throws,
     * while play_pass_subs with inapp passes, since the set then holds one type.
     */
    fun setProducts(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        val criteria = HashSet<Any?>()
        for (item in list) {
            val detail = item as ProductRequest
            if ("play_pass_subs" != detail.productType) {
                criteria.add(detail.productType)
            }
        }

        if (criteria.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // On success, the payload is replaced by zzbw.zzj of the list.
        payload = zzbw.zzj(list)
    }

    /**
     * The view itself is used when it is an editor or in edit mode. Otherwise the window's
     * currently focused view is used, and failing that the content root. A null payload does
     * nothing.
     */
    fun focusFirstInput() {
        val activity = payload as View?
        if (activity != null) {
            val inputView: View? = when {
                activity.isInEditMode || activity.onCheckIsTextEditor() -> {
                    activity.requestFocus()
                    activity
                }
                else -> activity.rootView.findFocus()
            }
            val focusedView = inputView ?: activity.rootView.findViewById<View>(android.R.id.content)
            // Posting defers the event until the message queue reaches it. It is skipped when the
            // window lacks focus.
            if (focusedView != null && focusedView.hasWindowFocus()) {
                focusedView.post(ComposeEvent(focusedView, 3))
            }
        }
    }

    fun hideKeyboard() {
        val activity = payload as View?
        if (activity != null) {
            (activity.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(activity.windowToken, 0)
        }
    }

    /**
     * A call from this app's own UID checks the app itself. Other callers need API 26 for
     * PackageManager.isInstantApp(String), and an unresolvable UID returns false.
     */
    fun isCallerInstantApp(): Boolean {
        val context = payload as Context
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return AddBoxIcons.isInstantApp(context)
        }
        if (!SdkLevel.isAtLeastOreo()) {
            return false
        }
        val nameForUid = context.packageManager.getNameForUid(Binder.getCallingUid())
        nameForUid?.let {
            return context.packageManager.isInstantApp(it)
        }
        return false
    }

    /**
     * Locking on the callback serialises concurrent crashes. Appending to the queue tail under its
     * lock keeps reports in submission order, and the calling thread blocks until the report task
     * finishes or fails.
     */
    fun handleUncaughtException(crashlyticsCallback: UncaughtExceptionInfo, thread: Thread, th: Throwable) {
        val callback = payload as CrashlyticsCallback
        synchronized(callback) {
            val message = "Handling uncaught exception \"$th\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            // Must run off the main thread, since it waits on a task.
            ThreadAssertions.checkBackgroundThread()
            val currentTimeMillis = System.currentTimeMillis()
            val queue = callback.backgroundWorkers.queue
            val reportContext = CrashReportContext(callback, currentTimeMillis, th, thread, crashlyticsCallback)
            val task = synchronized(queue.lock) {
                val next = queue.tail.continueWithTask(queue.executor, ContinuationAdapter(reportContext, 6))
                queue.tail = next
                next
            }
            try {
                TaskAwaiter.await(task)
            } catch (_: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    fun onExtraResult(i: Int, i2: Int, bundle: Bundle?): Boolean = false

    fun onExtraCallback(i: Int, info: NodeInfo?, key: String?, bundle: Bundle?) = Unit

    /**
     * The coroutine normally resumes through InitializationListener. A throw before or during
     * initialize resumes it with a failure, and the isActive check avoids resuming twice.
     */
    suspend fun initializeAds(adSystemConfig: AdSystemConfig): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            val outcome = runCatching {
                if (!adSystemConfig.testDeviceIds.isEmpty()) {
                    val list = ArrayList<Any?>()
                    val ids = adSystemConfig.testDeviceIds
                    list.clear()
                    if (ids != null) {
                        list.addAll(ids)
                    }
                    // The test device IDs are copied into new request settings and swapped in
                    // under the runtime lock. With a client present, a missing previous setting
                    // throws, and runCatching turns that into a failure.
                    val requestSettings = AdRequestSettings(list)
                    val runtime = AdsRuntime.getInstance()
                    synchronized(runtime.lock) {
                        val previous = runtime.requestSettings
                        runtime.requestSettings = requestSettings
                        if (runtime.client != null) {
                            checkNotNull(previous)
                        }
                    }
                }
                // Needs an Application payload.
                MobileAds.initialize(payload as Application, InitializationListener(continuation))
            }
            val error = outcome.exceptionOrNull()
            if (error != null && continuation.isActive) {
                continuation.resume(Result.failure(error))
            }
        }

    companion object {
        /**
         * For positive baseSize, each full run of baseSize items closes a group and resets size,
         * so leftovers never count. For example, count 7 with baseSize 3 returns 2.
         */
        @JvmStatic
        fun countGroups(count: Int, baseSize: Int): Int {
            var groups = 0
            var size = 0
            for (i in 0 until count) {
                size++
                if (size == baseSize) {
                    groups++
                    size = 0
                } else if (size > baseSize) {
                    // Only reached when baseSize is below 1. Each item then adds a group, and the
                    // final check adds one more, so count 2 with baseSize 0 returns 3.
                    groups++
                    size = 1
                }
            }
            return if (size + 1 > baseSize) groups + 1 else groups
        }
    }
}
