/*
 * Turns ad-overlay and open-link data into Android intents and starts them, and also holds
 * unrelated helpers chosen by an integer type. AdHelper instances differ only by type: zza
 * dispatches on it to one static call, and the companion keeps one shared instance per type from 0
 * to 10. openOverlay either hands link data to openGmsgIntent or wraps the whole overlay parcel in
 * an explicit activity intent. openGmsgIntent builds a VIEW intent from string fields and passes
 * it to startIntent, which launches it and reports the outcome to optional callbacks. interpolate
 * and toNotificationConfig stand alone and touch no shared state.
 */
package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import app.bell3.FixedIntervalDialogState
import app.ui.ResourceUiText
import app.ui.StringUiText
import app.ui.UiText
import schedule.AppSettings

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzdzl
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzqd
import com.google.android.gms.internal.measurement.zzqg
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzqs
import com.google.android.gms.internal.measurement.zzqv
import com.google.android.gms.internal.measurement.zzre

import java.util.Arrays

import kotlin.math.max
import kotlin.math.min

import net.zalrenor.chuongchanhniem.R

/**
 * The type passed in decides what zza and toString return; the menu callbacks ignore it.
 */
class AdHelper(@JvmField val type: Int) : e5.w_2, i.b_2, g4.b_2, e7.h_2, C0.a_2, m.w_2, p4.b_2, p4.c_2, p4.d_2 {

    /**
     * Types 0 through 6 first read launcher.F_2.a before making their call, and type 5 converts
     * its result to Int. Any type outside 0 to 9, including TYPE_10, falls to the final branch.
     */
    override fun zza(): Any {
        return when (type) {
            0 -> {
                launcher.F_2.a
                zzpl.zzb()
            }
            1 -> {
                launcher.F_2.a
                zzpl.zza()
            }
            2 -> {
                launcher.F_2.a
                zzow.zza()
            }
            3 -> {
                launcher.F_2.a
                zzqp.zze()
            }
            4 -> {
                launcher.F_2.a
                zzqv.zza()
            }
            5 -> {
                launcher.F_2.a
                zzpc.zzan().toInt()
            }
            6 -> {
                launcher.F_2.a
                zzpc.zza()
            }
            7 -> {
                zzqd.zza()
            }
            8 -> {
                zzqg.zza()
            }
            9 -> {
                zzqs.zza()
            }
            else -> {
                zzre.zza()
            }
        }
    }

    /**
     * Both menu callbacks do nothing, and e reports false for every menu.
     */
    override fun a(menu: m.l_2, flag: Boolean) {
    }

    override fun e(menu: m.l_2): Boolean {
        return false
    }

    /**
     * Only type 15 gets a fixed name, and no companion constant uses type 15.
     */
    override fun toString(): String {
        return when (type) {
            15 -> {
                "CompositionErrorContext"
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        /**
         * Nullable shared slot that stays null until assigned; nothing in this class sets or reads
         * it.
         */
        @JvmField
        var instance: AdHelper? = null

        /**
         * TYPE_0 to TYPE_10 are shared instances, one per type, so callers can reuse them instead
         * of allocating.
         */
        @JvmField
        val TYPE_0 = AdHelper(0)

        @JvmField
        val TYPE_1 = AdHelper(1)

        @JvmField
        val TYPE_2 = AdHelper(2)

        @JvmField
        val TYPE_3 = AdHelper(3)

        @JvmField
        val TYPE_4 = AdHelper(4)

        @JvmField
        val TYPE_5 = AdHelper(5)

        @JvmField
        val TYPE_6 = AdHelper(6)

        @JvmField
        val TYPE_7 = AdHelper(7)

        @JvmField
        val TYPE_8 = AdHelper(8)

        @JvmField
        val TYPE_9 = AdHelper(9)

        @JvmField
        val TYPE_10 = AdHelper(10)

        /**
         * Piecewise-linear lookup that mirrors around zero: the curve is defined for non-negative
         * inputs, and the sign of value is applied to the result. inputs must be sorted ascending
         * and non-empty, and outputs needs at least as many entries. With inputs [1,2,4] and
         * outputs [10,20,30], value -3 lies halfway between 2 and 4, giving -(20 + 0.5*10) = -25.
         */
        @JvmStatic
        fun interpolate(value: Float, inputs: FloatArray, outputs: FloatArray): Float {
            val abs: Float = kotlin.math.abs(value)
            val signum: Float = kotlin.math.sign(value)
            // An exact match returns that output with the sign restored.
            var index: Int = Arrays.binarySearch(inputs, abs)
            if (index >= 0) {
                return signum * outputs[index]
            }
            // binarySearch returns -(insertionPoint) - 1 when the key is absent; adding one and
            // negating recovers insertionPoint, so -3 becomes 2 for abs 3 in [1,2,4].
            index++
            val insertionPoint: Int = -index
            val lowerIndex: Int = insertionPoint - 1
            // Beyond the last input the result follows the line from the origin through the last
            // point: value 5 gives 30/4*5 = 37.5. value, not abs, is multiplied here, so the sign
            // carries through without signum. A last input of 0 yields 0.
            if (lowerIndex >= inputs.size - 1) {
                val lastInput: Float = inputs[inputs.size - 1]
                val lastOutput: Float = outputs[inputs.size - 1]
                return if (lastInput == 0.0f) {
                    0.0f
                } else
                    lastOutput / lastInput * value
            }
            val upperOutput: Float
            val upperInput: Float
            val lowerInput: Float
            val lowerOutput: Float
            // Below the first input the segment starts at (0,0), so value 0.5 gives half of 10,
            // which is 5.
            if (lowerIndex == -1) {
                upperInput = inputs[0]
                upperOutput = outputs[0]
                lowerInput = 0.0f
                lowerOutput = 0.0f
            } else {
                lowerInput = inputs[lowerIndex]
                upperInput = inputs[insertionPoint]
                lowerOutput = outputs[lowerIndex]
                upperOutput = outputs[insertionPoint]
            }
            // The fraction is clamped to [0,1], and equal endpoints give 0 instead of dividing by
            // zero, so duplicate inputs return the lower output.
            return signum * (((upperOutput - lowerOutput) * max(
                0.0f, min(
                    1.0f, ((if (lowerInput == upperInput) 0.0f else
                        (abs - lowerInput) / (upperInput - lowerInput))
                )
            ))) + lowerOutput)
        }

        @JvmStatic
        fun toNotificationConfig(settings: AppSettings): FixedIntervalDialogState {
            val interval = settings.intervalValue
            // An interval of 0 shows the random-interval minimum instead, so interval 0 with
            // minimum 15 gives "15"; any other interval, such as 30, is shown as "30".
            return FixedIntervalDialogState(
                if (interval == 0L) settings.randomIntervalMinValue.toString() else interval.toString(),
                settings.useAsChime,
                settings.instantChimeOnStart,
                settings.isMiniMeditationEnabled,
            )
        }

        @JvmStatic
        fun openOverlay(context: Context, info: AdOverlayInfoParcel, callOnOverlayOpened: Boolean, listener: zzdzl?) {
            // When u is 4 and c is null, the click listeners are told first, then the link data
            // goes straight to openGmsgIntent and no overlay activity starts; its Boolean result
            // is dropped.
            if (info.u == 4 && info.c == null) {
                info.b?.onAdClicked()
                info.E?.zzdu()
                val activity = info.d.zzj()
                val launcherData: k4.e_2? = info.a
                // The activity from info.d is used only when the launcher data has t set and that
                // activity exists; otherwise the passed context starts the intent.
                val targetContext = if (launcherData?.t == true && activity != null) activity else context
                val launcher = h4.n_2.D.a
                openGmsgIntent(targetContext, launcherData, info.s, launcherData?.s, listener, info.A)
                return
            }
            // Otherwise the whole parcel travels inside a Bundle to the ad activity, named by
            // class, together with whether the overlay-opened callback should fire.
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", info.w.d)
            intent.putExtra("shouldCallOnOverlayOpened", callOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", info)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // The extra flag is added only for a context that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            // A flag read through zzbiq.zzoD picks the start call: v also receives the listener
            // and ad unit id, while s receives only context and intent.
            if (i4.s_2.e.c.zzd(zzbiq.zzoD) as Boolean) {
                val compact = h4.n_2.D.c
                l4.O_2.v(context, intent, listener, info.A)
            } else {
                val annotation = h4.n_2.D.c
                l4.O_2.s(context, intent)
            }
        }

        @JvmStatic
        fun startIntent(context: Context, intent: Intent, callback: k4.c_2?, launcherCallback: k4.a_2?, useLauncher: Boolean, listener: zzdzl?, adUnitId: String?, nativeAdOptionsParcel: Bundle?): Boolean {
            // With useLauncher, J returns an integer code that goes to launcherCallback.zzb; only
            // code 5 counts as success, and a missing activity maps to code 6. callback.zzl runs
            // only when J returns without throwing.
            if (useLauncher) {
                val data = intent.getData()
                val i = try {
                    val result = h4.n_2.D.c.J(context, data, nativeAdOptionsParcel)
                    callback?.zzl()
                    result
                } catch (e: ActivityNotFoundException) {
                    val message = e.message
                    l4.I_2.b
                    m4.j.f(message)
                    6
                }
                launcherCallback?.zzb(i)
                return i == 5
            }
            try {
                val intentToUrl = intent.toURI()
                // The builder is sized for the 21-character prefix plus the URI.
                l4.I_2.k(StringBuilder(intentToUrl.length + 21).append("Launching an intent: ")
                        .append(intentToUrl).toString())
                if (i4.s_2.e.c.zzd(zzbiq.zzoD) as Boolean) {
                    h4.n_2.D.c
                    l4.O_2.v(context, intent, listener, adUnitId)
                } else {
                    h4.n_2.D.c
                    l4.O_2.s(context, intent)
                }
                // These callbacks fire only after the start call returns. Only
                // ActivityNotFoundException is caught, reporting false; other exceptions
                // propagate.
                callback?.zzl()
                launcherCallback?.zza(true)
                return true
            } catch (e: ActivityNotFoundException) {
                val message = e.message
                l4.I_2.b
                m4.j.f(message)
                launcherCallback?.zza(false)
                return false
            }
        }

        /**
         * Builds a VIEW intent from the string fields of launcherData unless it carries a ready
         * intent, then hands off to startIntent; each failure while building logs and returns
         * false.
         */
        @JvmStatic
        fun openGmsgIntent(context: Context, launcherData: k4.e_2?, callback: k4.c_2?, launcherCallback: k4.a_2?, listener: zzdzl?, adUnitId: String?): Boolean {
            if (launcherData == null) {
                l4.I_2.b
                m4.j.f("No intent data for launcher overlay.")
                return false
            }
            // zzbiq.zza(context) runs before any of the flag lookups below.
            zzbiq.zza(context)
            // A prebuilt intent in r takes precedence and skips all field parsing; t and u are
            // still passed through.
            val launchIntent = launcherData.r
            if (launchIntent != null) {
                return startIntent(context, launchIntent, callback, launcherCallback, launcherData.t, listener, adUnitId, launcherData.u)
            }
            val intent = Intent()
            val data = launcherData.b
            // A URL in b is required; c, when present, is set as the MIME type together with the
            // data.
            if (TextUtils.isEmpty(data)) {
                l4.I_2.b
                m4.j.f("Open GMSG did not contain a URL.")
                return false
            }
            if (TextUtils.isEmpty(launcherData.c)) {
                intent.setData(Uri.parse(data))
            } else {
                intent.setDataAndType(Uri.parse(data), launcherData.c)
            }
            intent.setAction("android.intent.action.VIEW")
            if (!TextUtils.isEmpty(launcherData.d)) {
                intent.setPackage(launcherData.d)
            }
            if (!TextUtils.isEmpty(launcherData.e)) {
                // The component text is split at the first slash only, so "com.app/com.app.Main"
                // becomes package "com.app" and class "com.app.Main"; text without a slash aborts
                // the launch.
                val split =
                    launcherData.e.split("/", limit = 2).toTypedArray()
                if (split.size < 2) {
                    l4.I_2.b
                    m4.j.f("Could not parse component name from open GMSG: " + launcherData.e)
                    return false
                }
                intent.setClassName(split[0], split[1])
            }
            // Flags are parsed as a decimal integer; text that does not parse is logged and
            // ignored, and the launch continues.
            if (!TextUtils.isEmpty(launcherData.f)) {
                try {
                    val i = launcherData.f.toInt()
                    intent.addFlags(i)
                } catch (e: NumberFormatException) {
                    l4.I_2.b
                    m4.j.f("Could not parse intent flags.")
                }
            }
            // zzfx wins over zzfw: with zzfx the flag and opt-out extra are added; otherwise, if
            // zzfw is set, l4.O_2.L is called with the context and intent.
            if (i4.s_2.e.c.zzd(zzbiq.zzfx) as Boolean) {
                intent.addFlags(268435456)
                intent.putExtra("android.support.customtabs.extra.user_opt_out", true)
            } else if (i4.s_2.e.c.zzd(zzbiq.zzfw) as Boolean) {
                h4.n_2.D.c
                l4.O_2.L(context, intent)
            }
            return startIntent(context, intent, callback, launcherCallback, launcherData.t, listener, adUnitId, launcherData.u)
        }
    }
}
