package app.di;

import L6.GeneratedComponent;

import bell.BellEntryPoint;

/**
 * Holds only the AppComponent it was created from.
 */
public final class ScopedComponent implements GeneratedComponent, BellEntryPoint {

    public final AppComponent component;

    public ScopedComponent(AppComponent component) {
        this.component = component;
    }
}
