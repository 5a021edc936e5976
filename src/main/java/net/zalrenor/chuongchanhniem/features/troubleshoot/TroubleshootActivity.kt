/*
 * Shows a troubleshooting screen with shortcuts to the system pages that decide whether the app
 * may keep running in the background. setupViews wires up the toolbar's back arrow and four
 * buttons that all open this app's system info page. It also wires two buttons that open web
 * guides, one of them picked by the device maker. On API 23 and later it adds a
 * battery-optimization exemption request, and it shows an inline banner ad when two stored flags
 * allow it. onResume checks the power state again each time the screen comes back to the front,
 * then shows or hides a battery warning button.
 */
package net.zalrenor.chuongchanhniem.features.troubleshoot

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import bb.BaseActivity
import com.google.android.gms.ads.AdView
import g4.g_2
import g4.h_2
import java.util.concurrent.TimeUnit
import net.zalrenor.chuongchanhniem.R
import o4.t2_2
import o8.c_2
import pa.PreferenceHelper
import sa.AdConfig

class TroubleshootActivity : BaseActivity() {

    /**
     * Read by both setupViews and onResume; as a lateinit it throws if either runs before it is
     * assigned.
     */
    lateinit var preferenceHelper: PreferenceHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_faq
    }

    override fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.md_nav_back)
        toolbar.setNavigationOnClickListener { finish() }
        val btnSetting1 = findViewById<ImageButton>(R.id.btnSetting1)
        val btnSetting2 = findViewById<ImageButton>(R.id.btnSetting2)
        val btnSetting3 = findViewById<ImageButton>(R.id.btnSetting3)
        val btnSetting4 = findViewById<ImageButton>(R.id.btnSetting4)
        val btnBatterySetting = findViewById<Button>(R.id.btnBatterySetting)
        val btnBatteryGuide = findViewById<Button>(R.id.btnBatteryGuide)
        val btnDontKillMyApp = findViewById<Button>(R.id.btnDontKillMyApp)

        btnSetting1.setOnClickListener { openAppSettings() }
        btnSetting2.setOnClickListener { openAppSettings() }
        btnSetting3.setOnClickListener { openAppSettings() }
        btnSetting4.setOnClickListener { openAppSettings() }
        btnBatteryGuide.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://dontkillmyapp.com/" + Build.MANUFACTURER.lowercase())
                )
            )
        }
        btnDontKillMyApp.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/")))
        }
        // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS exists only from API 23, so the button is
        // made visible and given a listener only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btnBatterySetting.visibility = View.VISIBLE
            btnBatterySetting.setOnClickListener {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(
                        Intent(
                            Settings.ACTION_BATTERY_SAVER_SETTINGS
                        )
                    )
                } else {
                    // The package: URI names this app, so the system dialog asks about exempting
                    // this app in particular.
                    startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                }
            }
        }
        // Check if inner banner ad enabled
        val installTime: Long = try {
            // firstInstallTime is in epoch milliseconds; if the lookup fails, 0 makes the elapsed
            // time huge, so the delay check below comes out false.
            packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (e: Exception) {
            0
        }
        // True during the first ten minutes after install: installed 4 minutes ago gives 240000 ms
        // <= 600000 ms, so true.
        val shouldDelayAdDisplay = System.currentTimeMillis() - installTime <= TimeUnit.MINUTES.toMillis(
            10
        )
        // The second argument is false during the first ten minutes after install and true
        // afterwards.
        val isAdEnabled: Boolean = preferenceHelper.db.getBoolean(
            "isAdEnabled",
            true && !shouldDelayAdDisplay
        )
        // A banner appears only when this flag reads true and the ad flag above is true as well.
        val isBannerEnabled = preferenceHelper.db.getBoolean("ads_banner", false)
        if (isAdEnabled && isBannerEnabled) {
            val config = AdConfig(4)
            t2_2.e().f(this, config)
            val adView = findViewById<AdView>(R.id.adView)
            adView.visibility = View.VISIBLE
            // Set height of view
            val layout = findViewById<LinearLayout>(R.id.laAd)
            val lp = layout.layoutParams
            lp.height = h_2.n.a(this)
            val adRequest = c_2(17)
            val adCallback = g_2(adRequest)
            adView.a(adCallback)
        }
    }

    override fun onPostCreate() {
        // Do nothing
    }

    override fun onResume() {
        super.onResume()
        val btnBatteryWarning = findViewById<Button>(R.id.btnBatteryWarning)
        // Passes true as the default for "batteryRemind".
        val isBatteryRemindEnabled: Boolean = preferenceHelper.db.getBoolean("batteryRemind", true)
        // Starts true, and on API 22 neither branch below changes it, so the warning can show
        // there.
        var mBatteryStrictModeIgnored = true
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // On API 21 the flag instead follows whether battery saver is currently on.
        if (Build.VERSION.SDK_INT == 21) {
            mBatteryStrictModeIgnored = powerManager.isPowerSaveMode
        } else if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later the flag is true while the app is still subject to battery
            // optimization, i.e. not yet exempted.
            mBatteryStrictModeIgnored =
                !powerManager.isIgnoringBatteryOptimizations(packageName)
        }
        // With no restriction in force the warning hides and the method stops early; otherwise the
        // stored reminder setting decides.
        if (!mBatteryStrictModeIgnored) {
            btnBatteryWarning.visibility = View.GONE
            return
        }
        if (isBatteryRemindEnabled) {
            btnBatteryWarning.visibility = View.VISIBLE
            // This runs on every resume; each call replaces the button's previous listener.
            btnBatteryWarning.setOnClickListener {
                // Open battery menu
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(
                        Intent(
                            Settings.ACTION_BATTERY_SAVER_SETTINGS
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                }
            }
        } else {
            btnBatteryWarning.visibility = View.GONE
        }
    }

    /**
     * Opens the system app-info page for this package; all four settings buttons call it.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
            Uri.fromParts(
                "package",
                packageName, null
            )
        )
        startActivity(intent)
    }

    companion object {
        const val defaultFlag = 0
    }
}
