/*
 * Implements a no-argument function returning Any, so each instance can be passed wherever a
 * factory function is expected. In the controller branch, one AdStateStore, SystemClock2,
 * OnboardingPrefs and ConsentSdkWrapper are created and shared by the controller, the managers and
 * both integrations. The native, banner and rewarded objects come from the components' lazy fields
 * rather than being built again. The controller must exist before its managers and integrations
 * are assigned, because they read its evaluator, ad sources and callbacks.
 */
package ad.helper

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import app.ads.AdController
import app.ads.AdMobIds
import app.ads.ControllerCallback
import app.ads.Preloader
import app.ads.consent.ConsentSdkWrapper
import app.ads.flow.OnboardingIntegration
import app.ads.privacy.PrivacyIntegration
import app.ads.sdk.BannerAdCache
import app.ads.sdk.RewardedAdCache
import app.ads.state.AdStateStore

/**
 * Creates the component selected by [kind] from [components]; any kind other than 0, 1 and 2
 * validates the AdMob application ID and builds the [AdController].
 */
class ComponentFactory(val components: ConsentComponents, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            // Kinds 0 to 2 build a new object on every invoke, and no manifest validation runs for
            // them.
            0 -> return NativeAdLoader(components.application, components.inventoryController)
            1 -> return BannerAdCache()
            2 -> return RewardedAdCache()
            else -> {
                val application = components.application
                val inventoryController = components.inventoryController
                // Runs before anything is built, so a missing or bad manifest ID makes invoke
                // throw IllegalStateException and no controller or manager is created.
                AppIdValidator.requireAdMobApplicationId(application)
                val store = AdStateStore()
                val clock = SystemClock2()
                val scope = components.scope
                // One OnboardingPrefs instance goes to the controller twice and to both
                // integrations, so they all share the same object.
                val onboardingPrefs = OnboardingPrefs(application)
                val consentSdk = ConsentSdkWrapper(application)
                // Each of the three casts throws ClassCastException if its lazy holds another
                // type; the controller receives the instances the lazies hold.
                val controller = AdController(
                    store,
                    clock,
                    scope,
                    AppOpenAdManager(application, inventoryController),
                    InterstitialAdManager(application, inventoryController),
                    consentSdk,
                    onboardingPrefs,
                    components.nativeAdLoaderLazy.value as NativeAdLoader,
                    components.bannerAdCacheLazy.value as BannerAdCache,
                    components.rewardedAdCacheLazy.value as RewardedAdCache,
                    onboardingPrefs,
                    inventoryController
                )
                // The managers and the consent and onboarding integrations are handed to the
                // controller here; the app-open manager follows the activities for resumes.
                val coordinator = Preloader(scope, store, clock, controller.eligibilityEvaluator)
                // The app-open and interstitial managers share one Preloader, and through it the
                // same store, clock and eligibility evaluator as the controller.
                controller.appOpenManager = app.ads.AppOpenAdManager(coordinator, controller.appOpenAds, store, clock)
                    .also { application.registerActivityLifecycleCallbacks(it) }
                controller.interstitialManager = app.ads.InterstitialAdManager(coordinator, controller.fullscreenAds)
                // Every slot is filled from objects created above, so this integration works on
                // the same store, SDK wrapper and prefs as the controller; sixth is a bound
                // reference that calls reconcileRuntimeEligibilityInputs on this controller.
                controller.consentIntegration = PrivacyIntegration().apply {
                    first = controller.privacyIntegration
                    second = store
                    third = consentSdk
                    fourth = onboardingPrefs
                    fifth = ControllerCallback(controller, 0)
                    sixth = controller::reconcileRuntimeEligibilityInputs
                }
                // Gets the same store and prefs as the consent integration; its callback wraps the
                // controller with 1, where the consent one uses 0.
                controller.onboardingIntegration = OnboardingIntegration(1).apply {
                    first = store
                    second = onboardingPrefs
                    third = ControllerCallback(controller, 1)
                }
                return controller
            }
        }
    }

    /**
     * Reads the APPLICATION_ID meta-data and throws IllegalStateException at the first failing
     * check, in this order: empty, unresolved placeholder, sample app prefix, pattern mismatch.
     */
    private object AppIdValidator {
        fun requireAdMobApplicationId(application: Application) {
            // The ApplicationInfoFlags overload exists only from API 33; older releases use the
            // int flags. Without GET_META_DATA, metaData is left null.
            val applicationInfo = if (Build.VERSION.SDK_INT >= 33) {
                application.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            }
            // A missing bundle or key becomes an empty string, and whitespace is trimmed, so a
            // value of only spaces also fails the first check.
            val applicationId = applicationInfo
                .metaData
                ?.getString("com.google.android.gms.ads.APPLICATION_ID")
                ?.trim()
                .orEmpty()

            check(applicationId.isNotEmpty()) {
                "com.google.android.gms.ads.APPLICATION_ID is missing. Every build must provide the host's real AdMob application ID."
            }

            // Example: a manifest holding the literal ${appId} is non-empty, so it reaches this
            // check and fails here.
            check(!applicationId.contains("\${")) {
                "com.google.android.gms.ads.APPLICATION_ID contains an unresolved manifest placeholder: $applicationId"
            }

            // Only the prefix up to the tilde is compared, so any ID beginning with it is
            // rejected, whatever follows the tilde.
            check(
                !applicationId.startsWith("ca-app-pub-3940256099942544~")
            ) {
                "com.google.android.gms.ads.APPLICATION_ID uses Google's sample application identity: $applicationId. Debug may use Google test ad-unit IDs, but not Google's sample app ID."
            }

            // Runs last, so the more specific messages above win for placeholders and for the
            // sample ID.
            check(AdMobIds.appIdPattern.matches(applicationId)) {
                "com.google.android.gms.ads.APPLICATION_ID is malformed: $applicationId"
            }
        }
    }
}
