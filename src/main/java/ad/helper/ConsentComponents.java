/*
 * Builds the ad system's shared pieces for one application. An AdUnitRegistry is created at once,
 * told whether the app is debuggable. Four components are created lazily by ComponentFactory with
 * indices 0 to 3, each given this holder so it can read the application, scope and registry on
 * first use.
 */
package ad.helper;

import app.ads.AdInventoryCatalog;

import app.ads.AdController;

import app.ads.units.AdUnitRegistry;

import android.app.Application;

import android.content.pm.ApplicationInfo;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;

public final class ConsentComponents {
    public final Application application;
    public final CoroutineScope scope;
    public final AdUnitRegistry inventoryController;
    public final Lazy nativeAdLoaderLazy;
    public final Lazy bannerAdCacheLazy;
    public final Lazy rewardedAdCacheLazy;
    public final Lazy adControllerLazy;

    public ConsentComponents(Application application, AdInventoryCatalog adInventoryCatalog, CoroutineScope adSystemScope) {
        this.application = application;
        this.scope = adSystemScope;
        // The FLAG_DEBUGGABLE bit of the manifest's application flags decides the registry's debug
        // mode.
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.inventoryController = new AdUnitRegistry(adInventoryCatalog, debuggable);
        this.nativeAdLoaderLazy = LazyKt.lazy(new ComponentFactory(this, 0));
        this.bannerAdCacheLazy = LazyKt.lazy(new ComponentFactory(this, 1));
        this.rewardedAdCacheLazy = LazyKt.lazy(new ComponentFactory(this, 2));
        this.adControllerLazy = LazyKt.lazy(new ComponentFactory(this, 3));
    }

    /** The ad engine, built on first use. */
    public AdController getAdSystem() {
        // The first call runs ComponentFactory index 3 and later calls return that same object.
        // Kotlin lazy's default synchronized mode builds it only once, even when first calls are
        // concurrent.
        return (AdController) this.adControllerLazy.getValue();
    }
}
