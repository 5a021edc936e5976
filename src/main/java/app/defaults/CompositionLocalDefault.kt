/*
 * Supplies default values for composition locals through one function object whose integer kind
 * selects the value: some kinds return fixed objects, some build new state holders, clients or
 * factories on each call, and some throw when a required local has no provider.
 */
package app.defaults

import androidx.lifecycle.c0_2
import app.factory.FactoryBuilder
import app.initializers.ModelInitializer
import app.lifecycle.modelLocal
import app.platform.PlatformDefaults
import app.presentation.SharedViewModel
import app.runtime.runtimeError
import app.runtime.stateOf
import app.saveable.ValueRegistry
import app.saveable.registryLocal
import app.state.DefaultConfig
import app.state.DefaultOptions
import app.state.DefaultState
import app.state.DefaultStyle
import app.state.DefaultValues
import app.ui.locals.ownerLocal
import app.ui.locals.viewLocal
import java.util.LinkedHashMap
import okhttp3.OkHttpClient

// Default value providers, selected by kind
class CompositionLocalDefault1(val kind: Int) : () -> Any? {
    /**
     * invoke evaluates its branch anew on every call, so constructing kinds such as 7, 12, 19 and
     * 23 return a fresh instance each time; negative kinds and kinds above 23 fall through to the
     * else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        1 -> Unit
        2 -> DefaultConfig
        3 -> DefaultOptions
        4 -> DefaultStyle
        5 -> DefaultValues
        6 -> DefaultState
        7 -> stateOf(null)
        8 -> stateOf(false)
        // Converts the monotonic nanosecond clock to milliseconds, e.g. 2,500,000,000 ns gives
        // 2500.
        9 -> System.nanoTime() / 1000000L
        10 -> PlatformDefaults.create()
        11 -> runtimeError("Unexpected call to default provider")
        12 -> ValueRegistry(LinkedHashMap())
        13 -> {
            registryLocal
            null
        }
        14 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        15 -> {
            viewLocal
            null
        }
        16 -> {
            ownerLocal
            null
        }
        17 -> stateOf(null)
        18 -> {
            modelLocal
            null
        }
        19 -> OkHttpClient()
        20 -> throw IllegalStateException("SettingsActivityBridge is not provided")
        21 -> null
        22 -> c0_2()
        23 -> {
            // Builds a factory with a single initializer registered for SharedViewModel.
            val builder = FactoryBuilder(2)
            val initializer = ModelInitializer(18)
            builder.addInitializer(SharedViewModel::class, initializer)
            builder.build()
        }
        else -> PlatformDefaults.create()
    }
}
