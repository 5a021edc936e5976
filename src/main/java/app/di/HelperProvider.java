/*
 * Provider that builds a new RetainedLifecycleImpl on every get. ModuleComponent wraps it so that
 * only one instance is kept.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class HelperProvider implements Provider {

    public HelperProvider() {
    }

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
