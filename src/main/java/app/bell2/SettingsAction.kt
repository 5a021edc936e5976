/*
 * Groups three separate no-argument actions in one class, with kind choosing the branch and the
 * four Any? fields cast to different types in each branch. Kind 0 decides whether an interstitial
 * runs before going back, using a remote flag that can override a local default. Kind 1 refreshes
 * the diagnostics status and then either requests the notification permission or opens the app's
 * notification settings, depending on the API level. Any other kind moves a work spec into the
 * foreground and sends ACTION_NOTIFY to SystemForegroundService. It throws IllegalStateException
 * unless the work spec is found and passes the check on its b field.
 */
package app.bell2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.viewModelScope
import androidx.work.impl.foreground.SystemForegroundService
import app.ads.AdController
import app.ads.ScreenModel
import app.ads.ui.InterstitialCallback
import app.chime.settings.DiagnosticsViewModel
import app.config.RemoteConfigSource
import app.ui.widgets.BackClickAction
import java.util.UUID
import kotlinx.coroutines.launch

class SettingsAction(
    val context: Any?,
    val dependency: Any?,
    val callback: Any?,
    val extra: Any?,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The Activity? cast accepts null, and null leads straight to the back action. The
                // other casts in this branch throw on a wrong type.
                val activity = context as Activity?
                val screenModel = dependency as ScreenModel
                val onBackClick = callback as () -> Any?
                val viewModel = extra as BellViewModel
                val rc = viewModel.remoteConfigManager
                // getDefault's result is cast to the non-null Boolean type, so a missing or
                // non-boolean default throws here, before the remote value is read.
                var enabled = rc.getDefault("ads_sound_selection_interstitial_enabled") as Boolean
                val configValue =
                    RemoteConfigSource.remoteConfig().a("ads_sound_selection_interstitial_enabled")
                // Only a value that does not come from the static defaults overrides the local default
                if (configValue.a != 0) {
                    // The trimmed text has to match m6.i_2.e, which gives true, or m6.i_2.f, which
                    // gives false. Any other text throws, so a malformed remote value aborts the
                    // action instead of falling back to the local default.
                    val raw = configValue.a().trim()
                    enabled = if (m6.i_2.e.matcher(raw).matches()) {
                        true
                    } else if (m6.i_2.f.matcher(raw).matches()) {
                        false
                    } else {
                        throw IllegalArgumentException("[Value: $raw] cannot be converted to a boolean.")
                    }
                }
                // The same BackClickAction ends every path. It is called directly when the flag is
                // off or there is no Activity, and otherwise it is handed to runConsentFlow inside
                // InterstitialCallback with 22.
                val backAction = BackClickAction(3, onBackClick)
                if (!enabled) {
                    backAction.invoke()
                } else if (activity != null) {
                    (screenModel as AdController).runConsentFlow(
                        activity,
                        InterstitialCallback(backAction, 22)
                    )
                } else {
                    backAction.invoke()
                }
                return Unit
            }
            1 -> {
                val viewModel = context as DiagnosticsViewModel
                val action = dependency as d.h_2
                val replaceable = callback as () -> Any?
                val context = extra as Context
                // The refresh is launched and not awaited, so the code below does not wait for it.
                viewModel.viewModelScope.launch {
                    viewModel.refreshSystemStatus()
                }
                // On API 33 and up, the POST_NOTIFICATIONS runtime permission is requested through
                // action.a. Older versions lack that permission, so they call replaceable() first
                // and then open the app's notification settings page.
                if (Build.VERSION.SDK_INT >= 33) {
                    action.a("android.permission.POST_NOTIFICATIONS")
                } else {
                    replaceable()
                    // runCatching keeps a failed startActivity, for example when no screen handles
                    // the intent, from throwing out of this action.
                    runCatching {
                        context.startActivity(
                            Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra(
                                "android.provider.extra.APP_PACKAGE",
                                context.packageName
                            )
                        )
                    }
                }
                return Unit
            }
            else -> {
                val updater = context as n3.o_2
                val job = dependency as UUID
                val info = callback as d3.o_2
                val context2 = extra as Context
                // The UUID string is the id used for the lookup, for both processor maps and for
                // the log line.
                val workSpecId = job.toString()
                val workSpec = updater.c.h(workSpecId)
                if (workSpec != null && !com.revenuecat.purchases.ui.revenuecatui.components.b_2.a(workSpec.b)) {
                    val processor = updater.b
                    // Under the processor.k lock, the entry moves from map g to map f. The lock
                    // object from n3.k_2.a is created and acquired only while processor.a is still
                    // null, and later calls reuse it.
                    synchronized(processor.k) {
                        d3.x_2.e()
                            .f(e3.e_2.l, "Moving WorkSpec ($workSpecId) to the foreground")
                        val removed = processor.g.remove(workSpecId) as scheduling.H_2?
                        if (removed != null) {
                            if (processor.a == null) {
                                val wakeLock =
                                    n3.k_2.a(processor.b, "ProcessorForegroundLck")
                                processor.a = wakeLock
                                wakeLock.acquire()
                            }
                            processor.f.put(workSpecId, removed)

                            val intent = l3.a_2.c(
                                processor.b,
                                M8.b_2.u(removed.a), info
                            )
                            A1.e_2.startForegroundService(processor.b, intent)
                        }
                    }

                    // Start the service
                    val wsd = M8.b_2.u(workSpec)
                    val tag = l3.a_2.t
                    val intent = Intent(
                        context2,
                        SystemForegroundService::class.java
                    )
                    intent.action = "ACTION_NOTIFY"
                    intent.putExtra("KEY_NOTIFICATION_ID", info.a)
                    intent.putExtra(
                        "KEY_FOREGROUND_SERVICE_TYPE",
                        info.b
                    )
                    intent.putExtra("KEY_NOTIFICATION", info.c)
                    intent.putExtra("KEY_WORKSPEC_ID", wsd.a)
                    intent.putExtra("KEY_GENERATION", wsd.b)
                    context2.startService(intent)
                } else {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                // This branch returns null, while the other two return Unit.
                return null
            }
        }
    }
}
