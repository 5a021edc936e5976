package ad.helper;

import app.ads.AdInventoryCatalog;

import app.ads.AdController;

import app.ads.units.AdUnitRegistry;

import android.app.Application;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the consent-related components for one Application; only the form holder is built eagerly.
 */
public final class ConsentComponents {
    public final Application application;
    public final CoroutineScope scope;
    public final AdUnitRegistry consentForm;
    public final Lazy configLazy;
    public final Lazy storageLazy;
    public final Lazy sdkLazy;
    public final Lazy requestLazy;

    public ConsentComponents(Application application, AdInventoryCatalog adInventoryCatalog, CoroutineScope adSystemScope) {
        this.application = application;
        this.scope = adSystemScope;
        // ApplicationInfo.FLAG_DEBUGGABLE
        boolean debuggable = (application.getApplicationInfo().flags & 2) != 0;
        // The debuggable flag is fixed at construction and not read again.
        this.consentForm = new AdUnitRegistry(adInventoryCatalog, debuggable);
        // Four lazy holders, one for each factory index 0 to 3; the index is the only thing that
        // tells the factories apart.
        this.configLazy = LazyKt.lazy(new ComponentFactory(this, 0));
        this.storageLazy = LazyKt.lazy(new ComponentFactory(this, 1));
        this.sdkLazy = LazyKt.lazy(new ComponentFactory(this, 2));
        this.requestLazy = LazyKt.lazy(new ComponentFactory(this, 3));
    }

    /** The ad engine, built on first use. */
    public AdController getAdSystem() {
        return (AdController) this.requestLazy.getValue();
    }
}
