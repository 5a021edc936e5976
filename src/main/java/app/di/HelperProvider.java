package app.di;

import M6.Provider;

public final class HelperProvider implements Provider {

    public HelperProvider() {
    }

    @Override
    public final Object get() {
        // Each get returns a new instance.
        return new I6.h_2();
    }
}
