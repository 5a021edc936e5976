/*
 * Shows the about screen with the app version, a banner ad when both ad preferences allow it, and
 * two actions that open an email chooser. initViews reads the install time and PreferenceHelper to
 * decide whether to show the banner. onBugReport first shows a dialog, and on OK it builds a
 * device report into a bug email. onEmail sends a general message and limits the chooser to mail
 * apps.
 */
package net.zalrenor.chuongchanhniem.features.about

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import butterknife.BindView
import butterknife.OnClick
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import g4.g_2
import g4.h_2
import h3.d_2
import net.zalrenor.chuongchanhniem.BuildConfig
import net.zalrenor.chuongchanhniem.R
import o4.t2_2
import o8.c_2
import prefs.PreferenceHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AboutActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tvVersion)
    lateinit var tvVersion: TextView

    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun layoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData() {
    }

    override fun initViews() {
        toolbar.setNavigationIcon(R.drawable.md_nav_back)
        toolbar.setNavigationOnClickListener { view: View? -> finish() }

        tvVersion.text = getString(R.string.about_version, "7.1.3")

        // This stays 0 if the package lookup throws. The elapsed time below then equals the whole
        // current epoch time, which counts as more than ten minutes.
        var installedTime = 0L
        try {
            installedTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (ignored: Exception) {
        }
        val helper = preferenceHelper
        // A stored isAdEnabled value wins. Otherwise ads default on only after ten minutes since
        // first install. For example, an install 4 minutes ago gives 240000 ms, which is not above
        // 600000 ms, so the result is false.
        val result =
            helper.db.getBoolean("isAdEnabled", System.currentTimeMillis() - installedTime > TimeUnit.MINUTES.toMillis(10))
        val helper1 = preferenceHelper
        val enableBanner =
            helper1.db.getBoolean("ads_banner", false)

        // The banner needs both flags. ads_banner defaults to false when unset, so no banner
        // appears until it is stored as true.
        if (enableBanner && result) {
            t2_2.e().f(this) { }

            val mAdView = findViewById<AdView>(R.id.adView)
            mAdView.visibility = View.VISIBLE
            // The laAd container's existing layout params get the new height before the ad request
            // is made.
            val layoutParams = findViewById<LinearLayout>(R.id.laAd).layoutParams
            layoutParams.height = h_2.n.a(this)
            mAdView.a(g_2(c_2(17)))
        }
    }

    @OnClick
    fun onBugReport() {
        val alertDialogBuilder = d_2(this)
        alertDialogBuilder.i(null, "Wait...")
        alertDialogBuilder.e(null, getString(R.string.troubleshoot_check))
        alertDialogBuilder.c(R.mipmap.ic_launcher)
        // The report is built only when the user confirms. The skip button below closes the dialog
        // without doing anything.
        alertDialogBuilder.g(R.string.ok) {
            try {
                // Looking up this app's own package is the only call here declared to throw
                // NameNotFoundException. If it throws, the stack trace is printed and no email is
                // sent.
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // The install time is formatted as day/month/two-digit year with 24-hour time, in
                // the device's default time zone.
                val report = "\n------------- App Info -------------" +
                        "\nApp Version: " + BuildConfig.VERSION_NAME +
                        "\nVersion Code: " + BuildConfig.VERSION_CODE +
                        "\nApp installed on: " + SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date(packageInfo.firstInstallTime)) +
                        "\n\nAPI Level: " + Build.VERSION.SDK_INT +
                        "\nReleased version: " + Build.VERSION.RELEASE +
                        "\nBuild: " + Build.DISPLAY +
                        "\nBrand: " + Build.BRAND +
                        "\nDevice type: " + Build.DEVICE +
                        "\n-----------------------------------"
                val message = "Describe the issue and what you did before the crash! " +
                        "Print (highlight) bug.\n\nKeep issues reported:  " +
                        "\n\nIf there seem to be not good for you, PLEASE DO \"BUG REPORT\" INSTEAD allowing report to be sent to the developer." +
                        "\n$report"
                val emailIntent = Intent(Intent.ACTION_SEND)
                // With ACTION_SEND and a text/html type, any app that accepts that type can appear
                // in the chooser, not only mail clients.
                emailIntent.type = "text/html"
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(getString(R.string.about_feedback_email_me_))
                )
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_bug_report_sub))
                emailIntent.putExtra(Intent.EXTRA_TEXT, message)
                startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        alertDialogBuilder.f(R.string.skip) { }
        alertDialogBuilder.a()
        alertDialogBuilder.show()
    }

    @OnClick
    fun onEmail() {
        try {
            val mailClient = Intent(Intent.ACTION_SENDTO)
            mailClient.data = Uri.parse("mailto:")
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@app.example")
            )
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_email_subject))
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_email_body))
            // The mailto: selector limits matching apps to email clients, while the ACTION_SEND
            // intent keeps the recipient, subject and body extras.
            sendIntent.selector = mailClient
            startActivity(Intent.createChooser(sendIntent, "Send email..."))
        } catch (ex: Exception) {
            // Any failure, such as no app being able to handle the intent, is shown as a short
            // toast with the exception message.
            Toast.makeText(this, ex.message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
