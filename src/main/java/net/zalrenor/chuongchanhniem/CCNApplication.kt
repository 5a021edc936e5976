/*
 * Application class that owns the Hilt component, injects its PreferenceHelper once, applies the
 * stored night mode at startup and gives the localization base class a fallback locale. onCreate
 * runs injectOnce before anything reads preferenceHelper. initAds needs that field, so it must be
 * called after onCreate.
 */
package net.zalrenor.chuongchanhniem

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.akexorcist.localizationactivity.core.a_2
import com.akexorcist.localizationactivity.ui.LocalizationApplication
import com.google.android.gms.ads.MobileAds
import component.ApplicationComponentSupplier
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import injection.ApplicationInjector
import net.zalrenor.chuongchanhniem.utils.AppOpenManager
import prefs.PreferenceHelper
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class CCNApplication : LocalizationApplication(), GeneratedComponentManager<Any> {
    val componentManager = ApplicationComponentManager(ApplicationComponentSupplier(this))
    /**
     * initAds flips this to true with getAndSet, which returns the old value, so only the first
     * caller goes on to initialize ads.
     */
    val adsInitialized = AtomicBoolean(false)

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    var injected = false
    fun injectOnce() {
        // The flag is set before injection, so any later call returns without injecting again.
        if (!injected) {
            injected = true
            (this.generatedComponent() as ApplicationInjector).inject(this)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    fun initAds() {
        if (adsInitialized.getAndSet(true)) return
        MobileAds.initialize(this)
        AppOpenManager(applicationContext as CCNApplication, preferenceHelper)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so preferenceHelper is ready for the night-mode
        // read below.
        injectOnce()
        super.onCreate()
        val helper = preferenceHelper
        // Stored mode: 0 = light, 1 = dark, 2 = follow system
        val prefMode = helper.db.getInt("key_night_mode", 2)
        // A missing key reads as 2 (follow system). Any other unmapped value leaves the default
        // night mode unchanged.
        when (prefMode) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    override fun getDefaultLanguage(base: Context): Locale {
        // On API 24+ an empty locale list yields null, and either path falls back to English when
        // it gets null.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) base.resources.configuration.locales
                .takeIf { !it.isEmpty }?.let { a_2.b(it) } else base.resources.configuration.locale
        return locale ?: Locale.ENGLISH
    }
}
