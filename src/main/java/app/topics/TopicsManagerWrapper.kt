/*
 * Chooses, from the SDK level and its extension version, how to obtain a topics service, and wraps
 * that service so topics can be fetched as a future. On SDK 33 the platform TopicsManager is
 * wrapped in AppOpenAdHolder with a number chosen by extension version; on SDK 31 or 32 a
 * TopicsManagerLoader supplies the service instead. Any device that matches no branch gets null.
 */
package app.topics

import adservices.AppOpenAdHolder
import adservices.PlacementReason
import adservices.TopicsRequest
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log
import compat.TopicsManagerLoader
import extensions.ExtensionsApi31
import extensions.ExtensionsApi33
import futures.asFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TopicsManagerWrapper(val service: PlacementReason) {

    /**
     * Runs getTopics in a new main-dispatcher scope and turns the resulting Deferred into a
     * future; the scope is not kept, so nothing here cancels it.
     */
    fun fetchTopics(request: TopicsRequest) =
        CoroutineScope(Dispatchers.Main).async {
            service.getTopics(request)
        }.asFuture()

    companion object {
        @JvmStatic
        fun fromContext(context: Context): TopicsManagerWrapper? {
            val sdkVersion = Build.VERSION.SDK_INT

            // Android T, extension version 11 or later
            return if ((if (sdkVersion >= 33) ExtensionsApi33.version() else 0) >= 11) {
                val manager = context.getSystemService(TopicsManager::class.java)
                TopicsManagerWrapper(AppOpenAdHolder(manager, 2))
            }

            // Android T, extension version 5 or later
            else if ((if (sdkVersion >= 33) ExtensionsApi33.version() else 0) >= 5) {
                val manager = context.getSystemService(TopicsManager::class.java)
                TopicsManagerWrapper(AppOpenAdHolder(manager, 4))
            }

            // Android T, extension version 4
            else if ((if (sdkVersion >= 33) ExtensionsApi33.version() else 0) == 4) {
                val manager = context.getSystemService(TopicsManager::class.java)
                TopicsManagerWrapper(AppOpenAdHolder(manager, 3))
            }

            // Android S, extension version 11 or later
            else if ((if (sdkVersion == 31 || sdkVersion == 32) ExtensionsApi31.version() else 0) >= 11) {
                val trySupplier = TopicsManagerLoader(context, 1)
                val manager: PlacementReason? = try {
                    trySupplier.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val currentSdk = Build.VERSION.SDK_INT
                    Log.d(
                        "TopicsManager",
                        "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                            (if (currentSdk == 31 || currentSdk == 32) ExtensionsApi31.version() else 0)
                    )
                    null
                }
                if (manager != null) TopicsManagerWrapper(manager)
                else null
            }

            // Android S, extension version 9 or later
            else if ((if (sdkVersion == 31 || sdkVersion == 32) ExtensionsApi31.version() else 0) >= 9) {
                val trySupplier = TopicsManagerLoader(context, 2)
                val manager: PlacementReason? = try {
                    trySupplier.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val currentSdk = Build.VERSION.SDK_INT
                    Log.d(
                        "TopicsManager",
                        "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                            (if (currentSdk == 31 || currentSdk == 32) ExtensionsApi31.version() else 0)
                    )
                    null
                }
                if (manager != null) TopicsManagerWrapper(manager)
                else null
            }

            // Unsupported
            else null
        }
    }
}
