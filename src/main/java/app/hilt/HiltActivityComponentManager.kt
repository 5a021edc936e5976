/*
 * Lazily creates and caches a Hilt dependency component for a MainHostActivity. With source 0 it
 * builds the activity component from the retained component, which it reaches through a second
 * manager created with source 1; with source 1 it takes the retained component from a ViewModel
 * kept in the activity's ViewModelStore. Both paths use double-checked locking on a volatile
 * field, so each manager creates its component at most once.
 */
package app.hilt

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentImpl
import app.di.ActivityRetainedComponentImpl
import app.hilt.manager.ComponentManager
import app.hilt.manager.HiltComponent
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

/**
 * Manages the activity component (source 0) or the activity-retained component (any other source)
 * of [owner].
 */
class HiltActivityComponentManager(val owner: MainHostActivity, val source: Int) : ComponentManager {

    /**
     * Volatile so that a read outside the lock sees a component fully assigned by another thread.
     */
    @Volatile
    var component: HiltComponent? = null

    val lock = Any()

    /**
     * For source 0 this is a source-1 manager that supplies the retained component; for source 1
     * it is the activity itself, which the retained path casts back to MainHostActivity.
     */
    val app: ComponentManager = if (source == 1) owner else HiltActivityComponentManager(owner, 1)

    // Returns the component managed by this.
    override fun generatedComponent(): Any? {
        when (source) {
            0 -> {
                if (component == null) {
                    synchronized(lock) {
                        if (component == null) {                      // checked again under the lock to avoid a race
                            component = createComponent()
                        }
                    }
                }
                return component
            }
            else -> {
                if (component == null) {
                    synchronized(lock) {
                        if (component == null) {
                            // The provider reads from the activity's ViewModelStore, so later
                            // calls with the same store get the same ModuleComponent and its
                            // component.
                            val parentClass = createViewModelProvider(owner, app as MainHostActivity)
                            val viewModel = parentClass.get(ModuleComponent::class)
                            component = viewModel.component
                        }
                    }
                }
                return component
            }
        }
    }

    /** Creates the component managed by this.*/
    fun createComponent(): ActivityComponentImpl {
        val activity: Activity = owner
        // Fails fast when the Application is not a ComponentManager, adding a manifest hint when
        // it is the plain Application class.
        if (activity.application !is ComponentManager) {
            throw IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. " +
                    if (activity.application.javaClass == Application::class.java)
                        ("Did you forget to specify your Application's class name in your manifest's " +
                                "<application />'s android:name attribute?")
                    else
                        ("Found: ${activity.application.javaClass}"))
        }
        val retainedComponent = m3.f_2.k(
            app as HiltActivityComponentManager,
            ActivityComponentEntryPoint::class.java
        ) as ActivityRetainedComponentImpl
        val singletonComponent = retainedComponent.singletonComponent
        val activityRetainedComponent = retainedComponent.retainedComponent
        return ActivityComponentImpl(singletonComponent, activityRetainedComponent)
    }

    companion object {
        @JvmStatic
        fun createViewModelProvider(activity: MainHostActivity, app: MainHostActivity): ViewModelProvider {
            val defaultProvider = I6.c_2(app, 1)
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val provider =
                ViewModelProvider(
                    viewModelStore,
                    defaultProvider,
                    creationExtras)
            return provider
        }
    }

}
