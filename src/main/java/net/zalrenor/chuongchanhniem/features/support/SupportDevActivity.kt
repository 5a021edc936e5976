/*
 * Runs a support screen that switches ads on or off, connects to the Google Play Billing service,
 * acknowledges purchases and opens store pages. During setupActivity the ad button is styled from
 * isAdEnabled, a billing client is built with purchaseListener and bound to the Play Store billing
 * service, and then a banner ad is loaded only when two stored preference flags are both true.
 * acknowledgePurchase uses the billingClient created in setupActivity, so it must run after setup.
 * The isAdEnabled property and setupActivity work out the ad flag the same way: a stored
 * preference whose default depends on how long ago the app was installed.
 */
package net.zalrenor.chuongchanhniem.features.support

import ab.BaseActivity
import ab.ClickListener
import ab.PurchaseListener
import ab.ResultCallback
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.z0_2
import butterknife.BindView
import butterknife.OnClick
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhy
import com.google.firebase.analytics.FirebaseAnalytics
import g4.h_2
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import net.zalrenor.chuongchanhniem.R
import pa.PreferenceHelper
import r3.e_2
import r3.k_2
import r3.m_2
import r3.n_2
import sa.AdConfig
import java.util.concurrent.TimeUnit

/**
 * Fields marked with BindView are filled in by butterknife binding. The other lateinit fields must
 * be assigned before setupActivity reads them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class SupportDevActivity : BaseActivity(), CoroutineScope {
    @BindView(R.id.la_donate)
    lateinit var laDonate: LinearLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    lateinit var preferenceHelper: PreferenceHelper
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @BindView(R.id.btn_ad)
    lateinit var btnAd: Button

    /**
     * Assigned in setupActivity. acknowledgePurchase reads it, so calling that method before setup
     * throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: r3.b_2
    lateinit var selectedSku: String

    private val job = Job()

    /**
     * Joins the main dispatcher with job, so coroutines started from this activity run on the main
     * thread as children of the same job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun getLayoutId(): Int {
        return R.layout.activity_support_dev
    }

    override fun setupActivity() {
        toolbar.setNavigationIcon(R.drawable.md_nav_back)
        toolbar.setNavigationOnClickListener(View.OnClickListener { v: View? -> onBackPressed() })
        // When ads are on, the button shows the disable label in the danger colour. When they are
        // off, it shows the enable label in the primary colour.
        if (isAdEnabled) {
            btnAd.setText(R.string.support_disable_ad)
            btnAd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDanger))
        } else {
            btnAd.setText(R.string.support_enable_ad)
            btnAd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
        btnAd.setOnClickListener(ClickListener(this, 1))

        // Initialize the Google Play Billing Library
        val listener: PurchaseListener? = purchaseListener
        // The billing client is built with this listener for purchase updates. A null listener
        // stops setup with IllegalArgumentException.
        if (listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        val client = r3.b_2(this, listener)
        billingClient = client

        // Connect to the billing service
        val setupListener = ResultCallback(this)
        // The connect label lets each outcome leave only this block with return@connect. The
        // install-time and ad code after it still runs whether binding succeeded, was skipped or
        // failed.
        run connect@{
            // When client.a() is true, no new binding is made and setupListener receives n_2.k at
            // once.
            if (client.a()) {
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.")
                client.f.n(z0_2.q0(6))
                setupListener.a(n_2.k)
                return@connect
            }
            val logger: k.y_2
            val result: e_2
            val entry: zzhy
            // After that early exit, the branch depends on the client field a. The value 1 logs
            // that a connection is in progress, 3 logs that the client is closed, and any other
            // value starts a binding attempt.
            if (client.a == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.")
                logger = client.f
                result = n_2.d
                entry = z0_2.p0(37, 6, result)
            } else if (client.a != 3) {
                // a is set to 1 before binding, so a second call during the attempt takes the
                // in-progress branch. It is reset to 0 below if no service could be bound.
                client.a = 1
                zzb.zzj("BillingClient", "Starting in-app billing setup.")
                client.h = m_2(client, setupListener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // The query is limited to the Play Store package. A null or empty result goes
                // straight to the failure path with reason still at 41.
                val services: List<ResolveInfo>? = client.e.packageManager.queryIntentServices(intent, 0)
                var reason = 41
                if (services != null && !services.isEmpty()) {
                    val serviceInfo: ServiceInfo? = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val servicePackage = serviceInfo.packageName
                        val serviceName = serviceInfo.name
                        // Only a resolved service from the expected package with a non-null class
                        // name is bound. Otherwise reason records which check failed.
                        if ("com.android.vending" == servicePackage && serviceName != null) {
                            val component = ComponentName(servicePackage, serviceName)
                            // The copy keeps the action and package, then adds an explicit
                            // component and the library version extra taken from client.b.
                            val bindIntent = Intent(intent)
                            bindIntent.component = component
                            bindIntent.putExtra("playBillingLibraryVersion", client.b)
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success no result is sent to
                            // setupListener here; client.h, built from setupListener, is the
                            // connection passed to bindService.
                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.")
                                return@connect
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.")
                            reason = 39
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.")
                            reason = 40
                        }
                    } else {
                        reason = 1
                    }
                }
                // Every failed binding resets a to 0 and reports n_2.c, with that branch's reason
                // code in the logged entry.
                client.a = 0
                zzb.zzj("BillingClient", "Billing service unavailable on device.")
                logger = client.f
                result = n_2.c
                entry = z0_2.p0(reason, 6, result)
            } else {
                zzb.zzk("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.")
                logger = client.f
                result = n_2.l
                entry = z0_2.p0(38, 6, result)
            }
            // The in-progress, failed and closed paths all end here. The entry is logged through
            // client.f and the same result is passed to setupListener.
            logger.m(entry)
            setupListener.a(result)
        }

        // Get date when app was installed
        val pInfo: PackageInfo
        // If getPackageInfo throws, installTime stays 0, so the elapsed time is the whole epoch
        // clock and the default becomes true. For example, an install 5 minutes ago gives 300000
        // ms, which is below 600000, so the default is false.
        var installTime = 0L
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
            installTime = pInfo.firstInstallTime
        } catch (ignored: Exception) {
        }
        // Ads are enabled by default once 10 minutes have passed since installation
        val isShowAd =
                System.currentTimeMillis() - installTime > TimeUnit.MINUTES.toMillis(10)
        val db = preferenceHelper.db
        // Read the stored flags according to the preference value type
        val valueType: KClass<*> = Boolean::class
        // valueType is fixed to Boolean::class, so getBoolean is used. A stored isAdEnabled value
        // overrides the install-time default.
        val isAdEnabled: Boolean = when (valueType) {
            String::class -> db.getString("isAdEnabled", isShowAd as? String) as Boolean
            Int::class -> db.getInt("isAdEnabled", (isShowAd as? Int) ?: -1) as Boolean
            Boolean::class -> db.getBoolean("isAdEnabled", isShowAd)
            Float::class -> db.getFloat("isAdEnabled", (isShowAd as? Float) ?: -1.0f) as Boolean
            Long::class -> db.getLong("isAdEnabled", (isShowAd as? Long) ?: -1L) as Boolean
            Double::class -> c0.a_2.a((isShowAd as? Double) ?: 0.0, db, "isAdEnabled") as Boolean
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        val bannerDefault = false
        // ads_banner defaults to false, so without a stored value no banner is loaded, even when
        // isAdEnabled is true.
        val isAdEnabledViaGoogle: Boolean = when (valueType) {
            String::class -> db.getString("ads_banner", bannerDefault as? String) as Boolean
            Int::class -> db.getInt("ads_banner", (bannerDefault as? Int) ?: -1) as Boolean
            Boolean::class -> db.getBoolean("ads_banner", bannerDefault)
            Float::class -> db.getFloat("ads_banner", (bannerDefault as? Float) ?: -1.0f) as Boolean
            Long::class -> db.getLong("ads_banner", (bannerDefault as? Long) ?: -1L) as Boolean
            Double::class -> c0.a_2.a((bannerDefault as? Double) ?: 0.0, db, "ads_banner") as Boolean
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // Both the stored isAdEnabled choice and the stored ads_banner flag must be true before
        // the ad view is shown.
        if (isAdEnabledViaGoogle && isAdEnabled) {
            val adConfig: AdConfig = AdConfig(3)
            o4.t2_2.e().f(this@SupportDevActivity, adConfig)
            val mAdView = findViewById<AdView>(R.id.adView)
            mAdView.visibility = View.VISIBLE

            // Size the ad wrapper to the banner height.
            val adViewRatio = findViewById<LinearLayout>(R.id.laAd)
            val params = adViewRatio.layoutParams
            params.height = h_2.n.a(this@SupportDevActivity)

            // Request a new advertisement.
            mAdView.a(g4.g_2(o8.c_2(17)))
        }
    }

    override fun onHostPaused() {

    }

    /**
     * Initialised during construction, so it is set before setupActivity reads it.
     */
    private val purchaseListener = PurchaseListener(this)

    /**
     * Goes ahead only when purchaseState is not 4 and acknowledged is false. A missing
     * acknowledged key defaults to true, so such a purchase is skipped; a missing purchaseState
     * defaults to 1 and passes.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        val purchaseJson = purchase.c
        if (purchaseJson.optInt("purchaseState", 1) != 4 && !purchaseJson.optBoolean("acknowledged", true)) {
            // Reads token first and falls back to purchaseToken when token is absent.
            val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val acknowledgePurchaseParams = r3.a_2(0, 0)
            acknowledgePurchaseParams.b = purchaseToken
            val client = billingClient
            val responseListener = d7.b_2(8)
            val logger: k.y_2
            val result: e_2
            val reason: Int
            // Three checks run before the request: client.a() must be true, the token must be
            // non-empty, and client.l must be true. Each failed check picks its own result and
            // reason code.
            if (!client.a()) {
                logger = client.f
                result = n_2.l
                reason = 2
            } else if (TextUtils.isEmpty(acknowledgePurchaseParams.b())) {
                zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                logger = client.f
                result = n_2.i
                reason = 26
            } else if (!client.l) {
                logger = client.f
                result = n_2.b
                reason = 27
            } else {
                // A non-null return from client.f ends the method here. A null return falls
                // through and logs client.d() as the result.
                if (client.f(k_2(client, acknowledgePurchaseParams, responseListener, 1), 30000L,
                                k.j_2(client, responseListener, 12), client.b()) != null) {
                    return
                }
                result = client.d()
                logger = client.f
                reason = 25
            }
            // Every path that does not return above logs its entry through client.f and passes the
            // result to d7.b_2.d.
            logger.m(z0_2.p0(reason, 3, result))
            d7.b_2.d(result)
        }
    }

    /**
     * Worked out again on every read by querying package info and preferences. It uses the same
     * install-time default and isAdEnabled key as setupActivity.
     */
    val isAdEnabled: Boolean
        get() {
            // Get date when app was installed
            val pInfo: PackageInfo
            var installTime = 0L
            try {
                pInfo = packageManager.getPackageInfo(packageName, 0)
                installTime = pInfo.firstInstallTime
            } catch (ignored: Exception) {
            }
            // Ads are enabled by default once 10 minutes have passed since installation
            val isShowAd =
                    System.currentTimeMillis() - installTime > TimeUnit.MINUTES.toMillis(10)
            val db = preferenceHelper.db
            // Read the stored flag according to the preference value type
            val valueType: KClass<*> = Boolean::class
            val isAdEnabled: Boolean = when (valueType) {
                String::class -> db.getString("isAdEnabled", isShowAd as? String) as Boolean
                Int::class -> db.getInt("isAdEnabled", (isShowAd as? Int) ?: -1) as Boolean
                Boolean::class -> db.getBoolean("isAdEnabled", isShowAd)
                Float::class -> db.getFloat("isAdEnabled", (isShowAd as? Float) ?: -1.0f) as Boolean
                Long::class -> db.getLong("isAdEnabled", (isShowAd as? Long) ?: -1L) as Boolean
                Double::class -> c0.a_2.a((isShowAd as? Double) ?: 0.0, db, "isAdEnabled") as Boolean
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            return isAdEnabled
        }

    /**
     * Each la_ handler opens a store page with ACTION_VIEW. startActivity throws
     * ActivityNotFoundException when no app can handle the URI.
     */
    @OnClick(R.id.la_chime)
    fun onClickChime() {
        val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.mindfulnesschime" + "&referrer=" + "utm_source%3Dinapp%26utm_medium%3Dmb_free_message%26utm_campaign%3DMindfulness%2520Bell%2520Free%2520Ad")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    @OnClick(R.id.la_pro)
    fun onClickProVersion() {
        val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.mindfulness_bell" + "&referrer=" + "utm_source%3Dinapp%26utm_medium%3Dmb_free_message%26utm_campaign%3DMindfulness%2520Bell%2520Free%2520Ad")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    @OnClick(R.id.la_under_trees)
    fun onClickUnderTrees() {
        val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.under_trees" + "&referrer=" + "utm_source%3Dinapp%26utm_medium%3Dmb_free_message%26utm_campaign%3DMindfulness%2520Bell%2520Free%2520Ad")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    @OnClick(R.id.la_all_apps)
    fun onClickAllApps() {
        val uri =
                Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    companion object {
        const val ACTIVITY_ENABLE_ADS = 0
    }

}
