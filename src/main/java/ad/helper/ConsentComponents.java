package ad.helper;

import app.ads.AdInventoryCatalog;

import app.settings.ArrayListFactory;

import app.browser.SessionIntentHolder;

import android.app.Application;

import concurrency.AdSystemScope;

import core.Lazy;

/**
 * Holds the consent-related components for one Application; only the form holder is built eagerly.
 */
public final class ConsentComponents {
    public final Application application;
    public final AdSystemScope scope;
    public final SessionIntentHolder consentForm;
    public final Lazy configLazy;
    public final Lazy storageLazy;
    public final Lazy sdkLazy;
    public final Lazy requestLazy;

    public ConsentComponents(Application application, AdInventoryCatalog adInventoryCatalog, AdSystemScope adSystemScope) {
        this.application = application;
        this.scope = adSystemScope;
        // ApplicationInfo.FLAG_DEBUGGABLE
        boolean debuggable = (application.getApplicationInfo().flags & 2) != 0;
        // The debuggable flag is fixed at construction and not read again.
        this.consentForm = new SessionIntentHolder(adInventoryCatalog, debuggable);
        // Four lazy holders, one for each factory index 0 to 3; the index is the only thing that
        // tells the factories apart.
        this.configLazy = ArrayListFactory.lazyOf(new ComponentFactory(this, 0));
        this.storageLazy = ArrayListFactory.lazyOf(new ComponentFactory(this, 1));
        this.sdkLazy = ArrayListFactory.lazyOf(new ComponentFactory(this, 2));
        this.requestLazy = ArrayListFactory.lazyOf(new ComponentFactory(this, 3));
    }
}
