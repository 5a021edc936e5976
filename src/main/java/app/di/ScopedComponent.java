/*
 * Service-scoped Hilt component that keeps only the app component. It also implements
 * BellEntryPoint, so entry-point lookups on the service component resolve to this object.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import bell.BellEntryPoint;

public final class ScopedComponent implements ServiceComponent, GeneratedComponent, BellEntryPoint {

    public final AppComponent component;

    public ScopedComponent(AppComponent component) {
        this.component = component;
    }
}
