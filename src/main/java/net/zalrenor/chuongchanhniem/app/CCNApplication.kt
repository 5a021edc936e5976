/*
 * Sets the app's locale before any resources load, then on create injects its dependencies and
 * starts its app-wide services. attachBaseContext runs before onCreate, so the locale is fixed
 * before injection. onCreate then reads the stored night mode, starts the ad configuration, and
 * feeds the ads setting into the subscription manager. It also sets up Purchases with a one-off
 * customer info fetch plus a listener, and schedules the periodic bell alarm check. Long-running
 * work goes on one shared coroutine scope, which onTerminate cancels.
 */
package net.zalrenor.chuongchanhniem.app

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.akexorcist.localizationactivity.ui.LocalizationApplication
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import app.di.AppComponent
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.zalrenor.chuongchanhniem.platform.worker.BellAlarmVerificationWorker
import java.util.Locale
import java.util.concurrent.TimeUnit
import ad.bootstrap.AdConfigProvider
import bell.BellScheduleGateway
import premium.CustomerInfoCallback
import app.debug.DebugOverrides
import device.DeviceUtils
import app.logging.TelemetryLogger
import premium.AdFreeManager
import premium.PurchaseListener
import prefs.PreferenceHelper
import app.settings.BellSettingsRepository
import updater.AppUpdaterGa4Tracker
import visibility.AppVisibilityTracker

@HiltAndroidApp
class CCNApplication : LocalizationApplication(), GeneratedComponentManager<Any>, androidx.work.Configuration.Provider {

    /** WorkManager starts on first use with the default configuration. */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().build()

    /** The singleton component of app/di, which holds every application-wide binding. */
    val component by lazy { AppComponent(ApplicationContextModule(this)) }

    /**
     * Hilt asks for the component here, and the first call builds the lazy component.
     */
    override fun generatedComponent(): Any = component

    /**
     * SupervisorJob keeps a failure in one child, such as the updater tracking, from cancelling
     * the settings collection or the ad configuration work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    @Inject
    lateinit var adConfigurationManager: AdConfigProvider

    @Inject
    lateinit var subscriptionManager: AdFreeManager

    @Inject
    lateinit var bellSettingsRepository: BellSettingsRepository

    @Inject
    lateinit var bellScheduleGateway: BellScheduleGateway

    @Inject
    lateinit var updaterTracker : AppUpdaterGa4Tracker

    @Inject
    lateinit var appVisibilityTracker: AppVisibilityTracker

    override fun attachBaseContext(base: Context) {
        val language = DeviceUtils.getLanguage(base)
        val locale = Locale.forLanguageTag(language)
        // The default is set for the whole process, so formatting outside this context also
        // follows the chosen language.
        Locale.setDefault(locale)

        // Build configuration for the forced locale
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        // Right-to-left languages get a mirrored layout from this call.
        config.setLayoutDirection(locale)

        // Create a localized context and pass it to super
        val localizedContext = base.createConfigurationContext(config)
        // Resources resolved through this application then use the forced locale, not the device
        // one.
        super.attachBaseContext(localizedContext)

        // This runs after super, so the base context already exists when MultiDex installs.
        MultiDex.install(this)
    }

    override fun getDefaultLanguage(context: Context): Locale {
        val locales = context.resources.configuration.locales
        // An empty locale list, or a null first entry, falls back to English.
        val locale = if (locales.isEmpty) null else locales.get(0)
        return locale ?: Locale.ENGLISH
    }

    override fun onCreate() {
        // The component injects the lateinit fields here, so none may be touched before this call.
        // Firebase's init provider starts it on a device; a host that runs no providers gets it here.
        FirebaseApp.initializeApp(this)
        component.injectCCNApplication(this)
        super.onCreate()
        TelemetryLogger.init(this)
        // The tracker is an injected field, so this call must come after the injection above.
        appVisibilityTracker.init()

        // Stored night mode: 0 = light, 1 = dark, anything else follows the system
        when (preferenceHelper.db.getInt("key_night_mode", 2)) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        // The ad configuration gets the app scope, so its work is cancelled along with that scope.
        adConfigurationManager.start(scope)

        // The voluntary ads switch (settings' isAdEnabled) reaches the ad engine beside the
        // entitlement; the start applies the stored value before any ad loads.
        scope.launch(Dispatchers.Main.immediate) {
            bellSettingsRepository.settingsFlow.map { it.isAdEnabled }.distinctUntilChanged()
                .collect { subscriptionManager.userAdsEnabled = it }
        }

        // This copies the ad-free value once at startup; later changes to adFreeFlow do not reach
        // the override here.
        DebugOverrides.getInstance(this).setForceFree(subscriptionManager.adFreeFlow.value)

        Purchases.logLevel = LogLevel.INFO

        // configure must run before sharedInstance is read on the lines below.
        Purchases.configure(
            PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build()
        )

        // The one-off fetch gives the subscription manager its first state, and the listener then
        // passes on every later update.
        Purchases.sharedInstance.getCustomerInfo(CustomerInfoCallback(subscriptionManager))
        Purchases.sharedInstance.updatedCustomerInfoListener = PurchaseListener(subscriptionManager)
        // This runs on the background scope, so onCreate does not wait for the update tracking.
        scope.launch {
            updaterTracker.onUpdate()
        }

        // The unique name together with UPDATE keeps one 6-hour job, which each launch updates
        // rather than duplicates.
        val request = PeriodicWorkRequestBuilder<BellAlarmVerificationWorker>(6, TimeUnit.HOURS).build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "bell_alarm_verification",
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    override fun onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on real devices, so
        // this cancel rarely runs.
        scope.cancel()
        super.onTerminate()
    }
}
