/*
 * Shows five intro slides promoting a separate app, styled with a theme chosen from a stored
 * preference. Done logs an analytics event, then opens that app's store listing through a market
 * URI. Skip only closes the screen. Both buttons call finish, so this activity closes after either
 * one.
 */
package net.zalrenor.chuongchanhniem.features.focus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntroCustomLayoutFragment
import com.google.firebase.analytics.FirebaseAnalytics
import intro.BaseIntroActivity
import net.zalrenor.chuongchanhniem.R
import theme.Themes

class FocusAds : BaseIntroActivity() {

    /**
     * Assigned in onCreate, before Done can be pressed.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply the user's chosen theme before the slides are built
        val sharedPreferences = getSharedPreferences(packageName, 0)
        // The stored number indexes Themes.styleIds, so it must be within that array's bounds.
        // When nothing is stored, it falls back to 0.
        val currentTheme = sharedPreferences.getInt("currentTheme", 0)
        theme.applyStyle(Themes.styleIds[currentTheme], true)
        // The style is set before super.onCreate so that views inflated during creation pick it
        // up.
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setDoneText(R.string.download)
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.layout_h2p_1))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.layout_h2p_2))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.layout_h2p_3))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.layout_h2p_4))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.layout_h2p_6))
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        val bundle = Bundle()
        bundle.putString("device", Build.MODEL)
        bundle.putString("appVersion", "7.0.8")
        // The event carries the device model and a fixed version string.
        firebaseAnalytics.logEvent("download_focus", bundle)

        val uri = Uri.parse("market://details?id=" + "net.zalrenor.focus_alarm_timer_reminder")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Log.e("MindfulnessBell", "Cannot find Play Store app on this device!")
        }
        finish()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        finish()
    }
}
