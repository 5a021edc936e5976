/*
 * Turns a requested view model class plus creation extras into an instance, using a strategy fixed
 * at construction by the kind value, with the payload cast to whatever that strategy needs. In the
 * dependency-injection route, each call builds a fresh view-model component around a saved-state
 * handle read from the extras, looks up a provider by the class's name, and decides between
 * provider and creation-callback construction. The host route ignores the requested class and
 * always wires a MainHostViewModel from the activity's application component. The fallback route
 * scans a caller-supplied initializer array. No state is shared between calls besides the
 * constructor arguments.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.Z_2
import androidx.lifecycle.h0_2
import checks.SizeChecks
import collect.MapBuilder
import componentcontext.ComponentContexts
import di.AppRetainedComponent
import di.AppSingletonComponent
import di.AppViewModelComponent
import extras.MutableViewModelExtras
import extras.ViewModelExtras
import extras.ViewModelInitializerEntry
import hiltsupport.EntryPointLookup
import hiltsupport.ViewModelComponentInputs
import holders.ValueHolder
import immutable.EmptyMapHolder
import java.io.Closeable
import mainhost.MainEntryPoint
import mainhost.MainHostViewModel
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import providers.InstanceProvider
import schedule.ScheduleWidgets

/**
 * Creates view models in one of three ways, chosen by [kind]:
 * 0 builds Hilt view models from a [ViewModelComponentInputs] payload,
 * 1 builds the [MainHostViewModel] for a [MainHostActivity] payload,
 * any other value picks a match from an array of [ViewModelInitializerEntry].
 */
public class HiltViewModelFactory(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : h0_2 {

    /**
     * Kind 2 is the value that reaches the else branch, so an initializer array always takes the
     * array-scanning route.
     */
    public constructor(initializers: Array<ViewModelInitializerEntry>) : this(initializers, 2)

    /**
     * The unchecked casts cover the payload per kind and each result cast to T; erasure means a
     * wrong T is not caught here but where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        return when (kind) {
            0 -> {
                // Created per view model so the closeable added at the end can signal this
                // instance's clearing.
                val lifecycle = ViewModelLifecycle()
                val inputs = payload as ViewModelComponentInputs
                val savedStateHandle = Z_2.b(extras)
                val component = AppViewModelComponent(
                    inputs.singletonComponent as AppSingletonComponent,
                    inputs.retainedComponent as AppRetainedComponent,
                    savedStateHandle,
                )
                val entryPoint =
                    EntryPointLookup.get(component, ViewModelFactoryEntryPoint::class.java) as AppViewModelComponent
                SizeChecks.checkNonNegative(11, "expectedSize")
                // The expected size of 11 matches the eleven puts below; keys are class names so
                // the lookup below can use Class.name directly.
                val builder = MapBuilder(11, 10)
                builder.put("a8.d", entryPoint.a8dProvider)
                ScheduleWidgets.KEEP_MARKER
                builder.put("q8.u", entryPoint.q8uProvider)
                builder.put("c8.s", entryPoint.c8sProvider)
                builder.put("v8.e", entryPoint.v8eProvider)
                builder.put("e8.j", entryPoint.e8jProvider)
                builder.put("j8.u", entryPoint.j8uProvider)
                builder.put("l8.n", entryPoint.l8nProvider)
                builder.put("r8.e", entryPoint.r8eProvider)
                builder.put("s8.q", entryPoint.s8qProvider)
                ScheduleWidgets.KEEP_MARKER
                builder.put("q8.f0", entryPoint.q8f0Provider)
                builder.put("v8.i", entryPoint.v8iProvider)

                // Example: a request for class q8.u yields q8uProvider, and a class with no key
                // yields null, which the checks below turn into an error.
                val provider = builder.build().get(modelClass.name) as InstanceProvider?
                val creationCallback = (extras as MutableViewModelExtras).map
                    .get(HiltViewModelExtras.CREATION_CALLBACK_KEY) as ((Any?) -> Any?)?
                EntryPointLookup.get(component, ViewModelFactoryEntryPoint::class.java) as ViewModelFactoryEntryPoint
                val assistedFactory = EmptyMapHolder.EMPTY.get(modelClass)

                val viewModel: ViewModel
                // Exactly one route must apply: with no assisted factory a provider is required
                // and a callback is rejected, and with one a callback is required and a provider
                // is rejected.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class " + modelClass.name +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (provider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class " + modelClass.name +
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class " + modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class " + modelClass.name +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // Ties the lifecycle created above to the view model, so onCleared runs when the
                // view model's closeables are closed.
                viewModel.addCloseable(Closeable { lifecycle.onCleared() })
                viewModel as T
            }
            // modelClass is not consulted here, so this route always returns a MainHostViewModel
            // whatever class was requested.
            1 -> {
                // The extras are passed to the view model through this holder rather than
                // directly.
                val extrasHolder = ValueHolder(10, false)
                extrasHolder.value = extras
                // The singleton root comes from the activity's application context, so the
                // retained component is built on top of the same application-wide graph.
                val singletonComponent = (EntryPointLookup.get(
                    ComponentContexts.applicationComponent((payload as MainHostActivity).applicationContext),
                    MainEntryPoint::class.java,
                ) as AppSingletonComponent).root
                val retainedComponent = AppRetainedComponent(singletonComponent)
                MainHostViewModel(retainedComponent, extrasHolder) as T
            }
            else -> {
                val kClass = modelClass.kotlin
                val initializers = payload as Array<ViewModelInitializerEntry>
                // Matching is by KClass equality and the first matching entry wins when the array
                // holds duplicates.
                val entry = initializers.firstOrNull { it.modelClass == kClass }
                val viewModel = entry?.factory?.invoke(extras) as ViewModel?
                requireNotNull(viewModel) { "No initializer set for given class " + kClass.qualifiedName }
                viewModel as T
            }
        }
    }
}
