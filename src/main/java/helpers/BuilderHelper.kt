package helpers

import app.di.AppComponent
import app.di.ServiceProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The application component's bindings: one instance each, made on first use. */
object BuilderHelper {
    @JvmStatic
    fun <T : Any> createProvider(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider(ServiceProvider<T>(component, id))
}
