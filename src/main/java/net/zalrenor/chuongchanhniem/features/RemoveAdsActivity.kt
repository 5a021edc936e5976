/*
 * Backs the support screen: it shows the app version, lets the user switch ads on or off, and
 * lists past in-app purchases as thank-you lines. setupUi labels and colours the ad button from
 * isAdEnabled; a click flips the stored flag and calls setupUi again. setupUi then builds the
 * billing client and starts its connection. When setup ends with code 0, owned "inapp" purchases
 * are queried through PurchasesQueryListener and BillingReadyTask is launched. handlePurchase
 * acknowledges each new purchase and adds a text row to laCoffee.
 */
package net.zalrenor.chuongchanhniem.features

import aa.a1_2
import aa.z_2

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import billing.PurchasesQueryListener

import butterknife.BindView

import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics

import common.BaseActivity
import common.BillingReadyTask
import common.PurchasesListener

import da.k_2

import f3.g_2
import f3.r_2
import f3.u_2

import f5.m22

import j9.f_2

import java.util.concurrent.TimeUnit

import net.zalrenor.chuongchanhniem.R

import preference.PreferenceHelper

class RemoveAdsActivity : BaseActivity(), z_2 {
  var job: a1_2 = a1_2(null)
  override fun h(): f_2 = k_2.a.plus(job)

  /**
   * Assigned only in setupUi, so handlePurchase must not run before setupUi has built the client.
   */
  lateinit var billingClient: f3.c_2
  /**
   * Passed to the billing client constructor in setupUi.
   */
  val purchasesListener = PurchasesListener(this)

  var purchaseToken: String? = null

  /**
   * Never assigned in this class; it must be set before setupUi or isAdEnabled runs, or access
   * throws UninitializedPropertyAccessException.
   */
  lateinit var preferenceHelper: PreferenceHelper
  lateinit var firebaseAnalytics: FirebaseAnalytics

  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar

  @BindView(R.id.laCoffee)
  lateinit var laCoffee: LinearLayout

  @BindView(R.id.laDonate)
  lateinit var laDonate: LinearLayout

  @BindView(R.id.btnAd)
  lateinit var btnAd: Button

  @BindView(R.id.tvVersion)
  lateinit var tvVersion: TextView

  override val layoutId: Int
    get() = R.layout.activity_remove_ads

  override fun initData() {
  }

  @SuppressLint("RestrictedApi", "StringFormatInvalid")
  override fun setupUi() {
    toolbar.setNavigationIcon(R.drawable.md_nav_back)
    toolbar.setNavigationOnClickListener { finish() }

    tvVersion.text = getString(R.string.about_version, "7.0.8")

    val btnAdColorId: Int
    // The label offers the opposite of the current state: with ads on, the button reads "disable"
    // in the danger colour.
    if (isAdEnabled()) {
      btnAd.setText(R.string.support_disable_ad)
      btnAdColorId = R.color.colorDanger

    } else {
      btnAd.setText(R.string.support_enable_ad)
      btnAdColorId = R.color.colorPrimary
    }
    btnAd.setBackgroundColor(b0.a_2.b(this, btnAdColorId))
    btnAd.setOnClickListener {
      preferenceHelper.db.apply {
        edit().also {
          // Reads the stored flag with a default of true and writes its negation, so the first
          // click stores false.
          val newValue = !getBoolean("isAdEnabled", true)
          it.putBoolean("isAdEnabled", newValue).apply()
        }
      }

      // Re-running setupUi redraws the label and colour from the new flag, and it also repeats the
      // billing setup below.
      setupUi()
    }

    if (purchasesListener == null) {
      throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
    }
    billingClient = f3.c_2(true, this, purchasesListener)
    billingClient.E(object : f3.e_2 {
      override fun a(billingResult: g_2) { // setup finished
        // Only code 0 starts the purchase query; any other code is just logged with its value.
        if (billingResult.a == 0) {
          Log.e("Coffee", "Billing OK")
          val client = billingClient
          val listener = PurchasesQueryListener(this@RemoveAdsActivity)
          // query owned in-app purchases
          if (!client.C()) {
            listener.d(f3.z_2.l, m5.b_2.x)
          } else if (TextUtils.isEmpty("inapp")) {
            m5.i_2.f("BillingClient", "Please provide a valid product type.")
            listener.d(f3.z_2.g, m5.b_2.x)
          } else if (client.I(u_2(client, "inapp", listener), 30000L, r_2(listener, 0), client.F()) == null) {
            listener.d(client.H(), m5.b_2.x)
          }

          // Launched after the query is started, whichever branch above was taken.
          m22.i(this@RemoveAdsActivity, null, BillingReadyTask(this@RemoveAdsActivity, null), 3)
        } else {
          Log.e("Coffee", "Billing NOT OK ${billingResult.a} ")
        }
      }

      override fun b() { // service disconnected
        // On disconnect this clears laDonate, not laCoffee, where purchase rows are added.
        laDonate.removeAllViews()
      }
    })
  }

  fun handlePurchase(purchase: Purchase) {
    // raw state 4 is a pending purchase
    if (purchase.c.optInt("purchaseState", 1) == 4) {
      return
    }

    // The acknowledgement callback is empty, and a null purchase token throws before the call is
    // made.
    if (!purchase.isAcknowledged) {
      // Acknowledge
      billingClient.A(
        f3.a_2().apply {
          this.a = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
        }
      ) { }
    }

    val sumGs = i9.g_2.k(purchase.a())

    val humanReadableDate = DateUtils.getRelativeTimeSpanString(
      purchase.c.optLong("purchaseTime")
    )

    val tvDonation = TextView(this)
    tvDonation.layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
      // setMargins takes pixels, so rows are 16 px apart.
      setMargins(0, 0, 0, 16)
    }

    tvDonation.text = getString(R.string.buy_me_a_cup_off_coffee_msg, sumGs, humanReadableDate)

    // runOnUiThread runs the block at once on the UI thread and posts it from any other thread, so
    // the row is added on the UI thread.
    runOnUiThread {
      laCoffee.addView(tvDonation)
    }
  }

  /**
   * A stored "isAdEnabled" value always wins. Without one, the default is true only when the app
   * was installed more than 10 minutes ago or the package lookup throws. For example, 3 minutes
   * after install, 180000 ms is not above 600000 ms, so the default is false.
   */
  fun isAdEnabled(): Boolean {
    val isFirstTimeLaunch = try {
      // detect fresh install
      val firstInstallTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime
      System.currentTimeMillis() - firstInstallTime > TimeUnit.MINUTES.toMillis(10)
    } catch (e: Exception) {
      true
    }

    return preferenceHelper.db.getBoolean("isAdEnabled", isFirstTimeLaunch)
  }

  companion object {
    const val ZERO = 0
  }
}
