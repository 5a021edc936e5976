/*
 * Acts as one object with many roles, chosen by the constructor used. Each constructor stores a
 * role number in kind and a role-specific object in target, and most methods cast target to the
 * type they need, so a method only works on an instance built for its role. On the consent path,
 * awaitConsentInfo requests a consent update with parameters from buildRequestConfiguration and
 * passes this instance to its ConsentCallback listeners. buildConsentInfo and
 * buildConsentInfoWithString turn consent information plus the stored IAB purpose string into an
 * AdConsentSnapshot through parseStatus. Other roles adapt tasks to coroutines, read cached crash
 * settings, track pointers, merge store states and forward layout, web and content calls to
 * target.
 */
package app.consent

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.I_2
import androidx.fragment.app.L_2
import app.ads.AdConsentSnapshot
import app.ads.AdSystemConfig
import ad.helper.ConsentCallback
import app.ads.ConsentPhase
import app.ads.ConsentResultCode
import app.ads.PurposeCheckMode
import app.analytics.EventConnectorImpl
import app.analytics.EventReceiver
import app.auth.RecaptchaCall
import app.bell.flow.StateCell
import app.bell.flow.StateCells
import app.collection.LongObjectMap
import app.compat.VersionedImpl
import app.compose.ReadState
import app.compose.StateHost
import app.compose.States
import app.core.SharedCallback
import app.coroutines.CancellableCall
import app.crash.CrashController
import app.crash.CrashUtils
import app.crash.files.FileStore
import app.crash.settings.AppSettings
import app.debug.DebugSettingsBuilder
import app.emoji.TextViewEmojiHelper
import app.fonts.FixedLoadState
import app.fonts.LoadStateCallback
import app.input.PointerEvent
import app.media.AdMediaContent
import app.media.internal.WrappedMediaContent
import app.media.log.AdLog
import app.params.ParamsBuilder
import app.pointer.PointerChange
import app.pointer.PointerData
import app.pointer.PointerEventBatch
import app.pointer.PreviousPointer
import app.result.LaunchResult
import app.result.LaunchResultCallback
import app.store.DataState
import app.store.FinalState
import app.store.ReadFailedState
import app.store.ReadFailure
import app.store.ReadFailureHandler
import app.store.StoreState
import app.store.UninitializedState
import app.support.Bridges
import app.tasks.PendingSend
import app.text.ContentInfoAccess
import app.ui.CoordinateMapper
import app.ump.PrivacyOptionsStatus
import app.ump.RequestParameters
import app.unit.TextUnits
import app.unit.UnitTypes
import app.util2.BellRuntimeController
import app.util2.BoundsCallback
import app.util2.ItemLayoutParams
import app.util2.ListLayoutManager
import app.webkit.WebProviderFactory
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.internal.ads.zzblq
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

class ConsentManager : Continuation<String, Any?>, BoundsCallback, WebProviderFactory, OnCompleteListener<Any?>,
    SharedCallback, SuccessContinuation<AppSettings?, Void?>, EventReceiver, ContentInfoAccess, ReadFailureHandler,
    LaunchResultCallback<Any?>, zzblq {

    companion object {
        /**
         * Holds the shared instance once getInstance has created it.
         */
        @JvmField
        var instance: ConsentManager? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; storing the
         * application context keeps the shared instance from holding the caller's Activity.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ConsentManager {
            return instance ?: ConsentManager(context.applicationContext).also { instance = it }
        }

        /**
         * Reads the characters at positions 0, 2 and 3 of the stored purpose string, for example
         * "1011" gives OBTAINED, "1000" or the one-character "1" gives LIMITED, "0111" gives
         * DENIED, and null or blank gives null so callers can fall back to another status.
         */
        @JvmStatic
        fun parseStatus(purposeString: String?): ConsentPhase? {
            if (purposeString.isNullOrBlank()) return null
            val purpose1 = purposeString.getOrNull(0) == '1'
            val purpose3 = purposeString.getOrNull(2) == '1'
            val purpose4 = purposeString.getOrNull(3) == '1'
            return when {
                purpose1 && purpose3 && purpose4 -> ConsentPhase.OBTAINED
                purpose1 -> ConsentPhase.LIMITED
                else -> ConsentPhase.DENIED
            }
        }
    }

    // Selects which of the roles below this instance serves
    @JvmField
    val kind: Int

    /**
     * Role-specific object that each method casts to its own expected type, so calling a method
     * meant for another role throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only the role number, so target stays null until it is assigned from outside.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Role 0 keeps the sign-in store in target and reads the stored sign-in options for the
     * default account.
     */
    constructor(context: Context) {
        kind = 0
        val store = SignInStore.getInstance(context)
        target = store
        store.readDefaultAccount()
        val accountId = store.read("defaultGoogleSignInAccount")
        // Looks up options only when a default account id is stored, since the options key is
        // built from that id.
        if (!TextUtils.isEmpty(accountId)) {
            val options = store.read(SignInStore.key("googleSignInOptions", accountId))
            if (options != null) {
                try {
                    // The parsed options are not kept, and a JSONException from malformed stored
                    // JSON is caught, so construction still succeeds.
                    GoogleSignInOptions.c(options)
                } catch (e: JSONException) {
                    // Stored options that cannot be parsed are ignored
                }
            }
        }
    }

    /**
     * Role 16 points target at the cached settings file in the store's files directory, later read
     * by readCachedSettings.
     */
    constructor(fileStore: FileStore) {
        kind = 16
        target = File(fileStore.filesDir as File, "com.crashlytics.settings.json")
    }

    constructor(view: TextView) {
        kind = 27
        target = TextViewEmojiHelper(view)
    }

    /**
     * Roles 14, 20 and 23 get a false state, a cell holding UninitializedState, or a VersionedImpl
     * chosen by SDK level; any other role gets the map of previous pointers that processRecords
     * uses.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            14 -> States.stateOf(false)
            20 -> StateCells.of(UninitializedState)
            23 -> if (Build.VERSION.SDK_INT >= 28) VersionedImpl(3) else VersionedImpl(4)
            else -> LongObjectMap<Any?>(null)
        }
    }

    constructor(info: ContentInfo) {
        kind = 9
        target = info
    }

    /**
     * Clears every stored preference under the store's lock as well as this object's monitor, so
     * no store read or write runs during the clear.
     */
    @Synchronized
    fun clearPreferences() {
        val store = target as SignInStore
        val lock = store.lock
        lock.lock()
        try {
            store.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun clip(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Gives the child's outer start edge: left minus decoration inset minus margin, for example
     * 100 - 4 - 8 = 88.
     */
    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    /**
     * Start of the usable area is the layout manager's left padding.
     */
    override fun parentStart(): Int {
        return (target as ListLayoutManager).leftPadding()
    }

    /**
     * The factory's raw result is cast through Bridges.castTo into the boundary interface this
     * method returns.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return Bridges.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * End of the usable area is width minus right padding, for example 1080 - 16 = 1064.
     */
    override fun parentEnd(): Int {
        val manager = target as ListLayoutManager
        return manager.width - manager.rightPadding()
    }

    override fun childAt(index: Int): View? {
        return (target as ListLayoutManager).childAt(index)
    }

    /**
     * For this role target holds a function, which turns the read failure into the handler's
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(failure: ReadFailure): Any? {
        return (target as (ReadFailure) -> Any?).invoke(failure)
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return Bridges.castTo(
            ProfileStoreBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).profileStore
        ) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return Bridges.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun flags(): Int {
        return (target as ContentInfo).flags
    }

    override fun wrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun source(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Gives the child's outer end edge: right plus decoration inset plus margin, for example 200 +
     * 4 + 8 = 212.
     */
    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * Debug settings are attached only when ads are enabled and either usage without consent is
     * allowed or test device ids exist; otherwise the parameters carry none.
     */
    fun buildRequestConfiguration(config: AdSystemConfig): RequestParameters {
        val builder = ParamsBuilder(18)
        val testDeviceIds = config.testDeviceIds
        if (config.adsEnabled && (config.allowUsageWithoutConsent || !testDeviceIds.isEmpty())) {
            val debugSettings = DebugSettingsBuilder(target as Application)
            // Maps debug geography ordinals 0, 1 and 2 to the values 1, 3 and 4; any other ordinal
            // throws NoWhenBranchMatchedException.
            debugSettings.geography = when (config.debugGeography.ordinal) {
                0 -> 1
                1 -> 3
                2 -> 4
                else -> throw NoWhenBranchMatchedException()
            }
            // The debug device id is appended and duplicates are dropped in first-seen order, so
            // ["a", "b"] plus "a" adds only "a" and "b".
            for (deviceId in (testDeviceIds + config.debugDeviceId).toSet().toList()) {
                @Suppress("UNCHECKED_CAST")
                (debugSettings.testDeviceIds as ArrayList<String>).add(deviceId)
            }
            builder.debugSettings = debugSettings.build()
        }
        return RequestParameters(builder)
    }

    fun requireStateHost() {
        target as StateHost
    }

    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    /**
     * Pairs the result with the request taken from the end of the target's queue; if no request is
     * queued or no fragment matches, it only logs a warning and returns.
     */
    override fun onActivityResult(result: Any?) {
        val launchResult = result as LaunchResult
        val fragmentManager = target as L_2
        val request = fragmentManager.C.pollLast() as I_2?
        if (request == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }
        val who = request.a
        val requestCode = request.b
        val fragment = fragmentManager.c.g(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }
        // Forwards the stored request code together with the result code and data to the matching
        // fragment.
        fragment.o(requestCode, launchResult.resultCode, launchResult.data)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        // Resumes the waiting coroutine from the task: failure resumes with the exception,
        // cancellation cancels it, and success resumes with the result.
        val continuation = target as CancellableCall<Any?>
        val exception = task.exception
        if (exception == null) {
            // A cancelled task has no exception here, so it is checked before reading the result,
            // which would otherwise throw.
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resume(task.result)
            return
        }
        continuation.resumeWithException(exception)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes a type tag, followed by the value when the unit type is specified
    fun encodeTextUnit(unit: Long) {
        // Tag 0 is used for type 0, tag 1 and tag 2 for the two types compared below.
        val type = TextUnits.type(unit)
        var tag = 0
        if (!UnitTypes.equal(type, 0L)) {
            if (UnitTypes.equal(type, 4294967296L)) {
                tag = 1
            } else if (UnitTypes.equal(type, 8589934592L)) {
                tag = 2
            }
        }
        writeByte(tag.toByte())
        if (!UnitTypes.equal(TextUnits.type(unit), 0L)) {
            writeFloat(TextUnits.value(unit))
        }
    }

    /**
     * Reads the cell's current value and expects it to be a StoreState.
     */
    fun getCurrentState(): StoreState {
        return (target as StateCell).value as StoreState
    }

    /**
     * Forwards the bundle to the event connector with fixed origin and event name strings.
     */
    override fun logAdEvent(event: Bundle) {
        (target as EventConnectorImpl).logEvent(event, "clx", "_ae")
    }

    /**
     * When the controller's load state is already 1 a fixed true state is returned; otherwise a
     * false state is returned and handed, with this instance, to a callback registered for
     * initialization.
     */
    fun requestConsentPermission(): ReadState<Boolean> {
        val controller = BellRuntimeController.get()
        if (controller.loadState() == 1) {
            return FixedLoadState(true)
        }
        val state = States.stateOf(false)
        controller.registerInitCallback(LoadStateCallback(state, this))
        return state
    }

    /**
     * A failed token task is logged and the call still proceeds with the literal token
     * "NO_RECAPTCHA"; a successful task supplies its result as the token.
     */
    override fun then(task: Task<String>): Any? {
        val call = target as RecaptchaCall
        if (!task.isSuccessful) {
            val exception = task.exception
            G_2.h(exception)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + exception?.message +
                    "\n\n Failing open with a fake token."
            )
            return call.withToken("NO_RECAPTCHA")
        }
        return call.withToken(task.result)
    }

    /**
     * Only role 9 gets a custom string that shows the wrapped ContentInfo; other roles use the
     * default.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Turns the SDK consent status and the stored IAB purpose string into a snapshot, where the
     * purpose string, when used and non-blank, overrides the SDK status.
     */
    fun buildConsentInfo(consentInfo: zzj, mode: PurposeCheckMode): AdConsentSnapshot {
        val isConsentRequired = consentInfo.privacyOptionsRequirementStatus == PrivacyOptionsStatus.REQUIRED
        val context = target as Application
        val sp = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        val iabPurposeConsents = sp.getString("IABTCF_PurposeConsents", "") ?: ""

        val consentPhase = when (consentInfo.consentStatus) {
            1 -> ConsentPhase.NOT_REQUIRED
            2 -> ConsentPhase.REQUIRED
            3 -> ConsentPhase.OBTAINED
            else -> ConsentPhase.UNKNOWN
        }
        // Whether the stored IAB purpose consents are read for this mode
        val usePurposeConsents = when (mode.ordinal) {
            // Mode 0 reads stored consents unless the SDK status is 2, which maps to REQUIRED;
            // mode 1 reads them whenever the stored string is non-blank.
            0 -> consentInfo.consentStatus != 2
            1 -> !iabPurposeConsents.isBlank()
            else -> throw NoWhenBranchMatchedException()
        }
        val canRequestAds = consentInfo.canRequestAds()

        // Example: mode 0 with status 2 parses "" to null, giving REQUIRED and REQUIRES_ACTION;
        // mode 1 with "1111" stored gives OBTAINED.
        val finalStatus = parseStatus(if (usePurposeConsents) iabPurposeConsents else "") ?: consentPhase

        val consentResult = when (finalStatus) {
            ConsentPhase.REQUIRED -> ConsentResultCode.REQUIRES_ACTION
            ConsentPhase.NOT_REQUIRED -> ConsentResultCode.NOT_REQUIRED
            ConsentPhase.OBTAINED -> ConsentResultCode.OBTAINED
            ConsentPhase.LIMITED -> ConsentResultCode.LIMITED_ADS
            ConsentPhase.DENIED -> ConsentResultCode.DENIED
            ConsentPhase.ERROR -> ConsentResultCode.ERROR
            else -> ConsentResultCode.UNKNOWN
        }

        // Ads can be requested only when the SDK allows it and the final phase is not DENIED;
        // personalization support is reported when options are required, the status is REQUIRED,
        // or any purpose consents are stored.
        return AdConsentSnapshot(
            phase = finalStatus,
            canRequestAds = canRequestAds && finalStatus != ConsentPhase.DENIED,
            isPrivacyOptionsRequired = isConsentRequired,
            supportsAdPersonalization = isConsentRequired || consentPhase == ConsentPhase.REQUIRED || !iabPurposeConsents.isBlank(),
            result = consentResult,
        )
    }

    /**
     * Always reports phase and result ERROR and carries the given status string as the detail
     * message, while canRequestAds still reflects the SDK and the stored purpose consents.
     */
    fun buildConsentInfoWithString(consentInfo: zzj, consentStatusString: String?): AdConsentSnapshot {
        val isConsentRequired = consentInfo.privacyOptionsRequirementStatus == PrivacyOptionsStatus.REQUIRED
        val context = target as Application
        val sp = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        val iabPurposeConsents = sp.getString("IABTCF_PurposeConsents", "") ?: ""
        val consentPhase = when (consentInfo.consentStatus) {
            1 -> ConsentPhase.NOT_REQUIRED
            2 -> ConsentPhase.REQUIRED
            3 -> ConsentPhase.OBTAINED
            else -> ConsentPhase.UNKNOWN
        }
        val canRequestAds = consentInfo.canRequestAds()
        val statusResult = parseStatus(iabPurposeConsents)
        val canRequest = canRequestAds && statusResult != ConsentPhase.DENIED
        return AdConsentSnapshot(
            phase = ConsentPhase.ERROR,
            canRequestAds = canRequest,
            isPrivacyOptionsRequired = isConsentRequired,
            supportsAdPersonalization = isConsentRequired || consentPhase == ConsentPhase.REQUIRED || !iabPurposeConsents.isBlank(),
            result = ConsentResultCode.ERROR,
            detailMessage = consentStatusString,
        )
    }

    /**
     * Builds one change per pointer by pairing current data with what was recorded for that id on
     * the previous event, then updates that record for the next call.
     */
    @Suppress("UNCHECKED_CAST")
    fun processRecords(event: PointerEvent, mapper: CoordinateMapper): PointerEventBatch {
        val previous = target as LongObjectMap<PreviousPointer>
        val pointers = event.pointers as List<PointerData>
        val changes = LongObjectMap<PointerChange>(pointers.size)
        val size = pointers.size
        for (i in 0 until size) {
            val data = pointers[i]
            val id = data.id
            val last = previous.get(id)
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time uses its own current time and position as previous
            // values, with previous down set to false.
            if (last == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousUptime = last.uptime
                previousDown = last.down
                // The stored position is in screen coordinates, so it is mapped into local
                // coordinates before being compared with the current position.
                previousPosition = mapper.screenToLocal(last.screenPosition)
            }
            val changeId = data.id
            changes.put(
                changeId,
                PointerChange(
                    changeId, data.uptime, data.position, data.down, data.pressure,
                    previousUptime, previousPosition, previousDown,
                    data.type, data.historical, data.scrollDelta, data.originalPosition
                )
            )
            val down = data.down
            // Only pressed pointers are remembered; a released pointer is removed so that a later
            // press starts fresh.
            if (down) {
                previous.put(id, PreviousPointer(data.uptime, data.screenPosition, down))
            } else {
                previous.remove(id)
            }
        }
        return PointerEventBatch(changes, event)
    }

    /**
     * Returns the cached settings as JSON, or null when the file is missing or reading or parsing
     * throws.
     */
    fun readCachedSettings(): JSONObject? {
        if (android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
            android.util.Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        return try {
            val file = target as File
            if (!file.exists()) {
                if (android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.VERBOSE)) {
                    android.util.Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            } else {
                stream = FileInputStream(file)
                val jsonString = CrashUtils.streamToString(stream)
                JSONObject(jsonString)
            }
        } catch (e: Exception) {
            android.util.Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            // Runs on every path, including when the file was missing and stream is still null.
            CrashUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    /**
     * Suspends until a consent callback completes the call, unless the call already has a result
     * when getResult runs.
     */
    suspend fun awaitConsentInfo(activity: Activity, config: AdSystemConfig): Result<AdConsentSnapshot> =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val call = CancellableCall<Result<AdConsentSnapshot>>(1, continuation.intercepted())
            // Cancellability is set up before the request starts so that a cancelled caller is
            // handled before either callback fires.
            call.initCancellability()
            val consentInformation = zza.zza(target as Application).zzb()
            consentInformation.requestConsentInfoUpdate(
                activity,
                buildRequestConfiguration(config),
                ConsentCallback(call, this, consentInformation),
                ConsentCallback(call, this, consentInformation)
            )
            // Returns the suspension marker while no result exists yet, or the finished result at
            // once.
            call.getResult()
        }

    /**
     * Retries compare-and-set until no other writer changed the cell between the read and the
     * write.
     */
    fun updateState(newState: StoreState) {
        val state = target as StateCell
        var current: Any?
        var next: StoreState
        do {
            current = state.value
            val currentState = current as StoreState
            // An uninitialized or failed state is always replaced; loaded data version 3 is
            // replaced by version 5 but kept against version 2, and a final state is never
            // replaced.
            next = if (currentState is ReadFailedState || currentState == UninitializedState) {
                newState
            } else {
                when (currentState) {
                    // Only a newer version replaces loaded data
                    is DataState -> if (newState.version > currentState.version) newState else currentState
                    is FinalState -> currentState
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        } while (!state.compareAndSet(current, next))
    }

    /**
     * Does nothing when the target has no delegate; wrapped content passes its inner delegate and
     * null clears the delegate's media content.
     */
    override fun zza(content: AdMediaContent?) {
        val delegate = (target as com.google.android.gms.ads.nativead.i_2).b ?: return
        try {
            if (content is WrappedMediaContent) {
                delegate.zzdE(content.delegate)
                return
            }
            if (content == null) {
                delegate.zzdE(null)
                return
            }
            // Content of any other type is not set and only produces a warning.
            AdLog.warn("Use MediaContent provided by NativeAd.getMediaContent")
        } catch (e: RemoteException) {
            AdLog.error("Unable to call setMediaContent on delegate", e)
        }
    }

    /**
     * Null settings only log a warning; otherwise sending of cached reports starts on the worker's
     * executor, and both paths return a completed task.
     */
    override fun then(settings: AppSettings?): Task<Void?> {
        val pending = target as PendingSend
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = pending.controller as CrashController
        // Marks the send as started before the reports are sent, and the unsent-reports result is
        // set only after sending is started.
        CrashController.onSendStart(controller)
        controller.reportSender.sendReports(null, controller.worker.executor)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }
}
