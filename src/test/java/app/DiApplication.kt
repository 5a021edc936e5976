package app

import android.app.Application
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The program's DI (app/di's AppComponent, as CCNApplication holds it) without CCNApplication's
 * start-up work (Firebase, RevenueCat, WorkManager), for tests of the parts that Hilt injects.
 */
class DiApplication : Application(), GeneratedComponentManager<Any> {
    val component by lazy { AppComponent(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component
}
