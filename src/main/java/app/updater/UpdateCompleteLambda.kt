/*
 * One function object covers three actions, selected by kind, each with its own constructor that
 * puts its arguments into the same seven untyped slots. Kind 0 finishes a downloaded flexible
 * update: it saves a RESTART_NOW choice, asks the Play update manager to complete the update, and
 * clears the dialog. Kind 1 plays the custom bell sound through the view model, or shows a toast
 * when there is none. Kind 2 refreshes a holder's fields and drops its current entry when the
 * registry or key has changed. invoke casts the slots back according to kind, so a kind must only
 * be used with the constructor that sets it.
 */
package app.updater

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ads.AdHost
import app.bell2.BellListUiState
import app.bell2.BellViewModel
import app.bell2.SettingsAction
import kotlinx.coroutines.launch
import net.zalrenor.chuongchanhniem.R

@Suppress("UNCHECKED_CAST")
internal class UpdateCompleteLambda private constructor(
    private val kind: Int,
    private val state: Any?,
    private val payload: Any?,
    private val host: Any?,
    private val callback: Any?,
    private val prefs: Any?,
    private val arguments: Any?
) : () -> Unit {

    /**
     * Kind 0 slots: state holds the version, payload the config, host the coordinator, callback
     * the dialog state, prefs the preferences and arguments the tracker.
     */
    constructor(
        tracker: AppUpdaterGa4Tracker,
        info: AppUpdaterUiConfig,
        coordinator: PlayInAppUpdateCoordinator,
        versionState: MutableState<String?>,
        dialogState: MutableState<Any?>,
        prefs: SharedPreferences
    ) : this(0, versionState, info, coordinator, dialogState, prefs, tracker)

    /**
     * Kind 1 slots: state holds the UI state, payload the Context, host the Activity, callback the
     * AdHost, prefs the view model and arguments the update callback.
     */
    constructor(
        context: Context,
        activity: Activity,
        adHost: AdHost,
        viewModel: BellViewModel,
        onPrefsUpdated: () -> Unit,
        uiState: MutableState<BellListUiState>
    ) : this(1, uiState, context, activity, adHost, viewModel, onPrefsUpdated)

    /**
     * Kind 2 slots: state holds the registry, payload the holder, host the saver, callback the
     * key, prefs the value and arguments the inputs.
     */
    constructor(
        holder: h0.a_2,
        saver: h0.j,
        registry: h0.f_2,
        key: String,
        value: Any?,
        inputs: Array<Any?>
    ) : this(2, registry, holder, saver, key, value, inputs)

    override fun invoke() {
        when (kind) {
            0 -> {
                val info = payload as AppUpdaterUiConfig
                val coordinator = host as PlayInAppUpdateCoordinator
                val versionState = state as MutableState<String?>
                val dialogState = callback as MutableState<Any?>
                val updateNowMessage = "flexible update complete requested appName=${info.appName}"
                // Fall back to stdout where android.util.Log is unavailable.
                if (runCatching { Log.d("AppUpdater", updateNowMessage) }.isFailure) {
                    println("AppUpdater: $updateNowMessage")
                }
                // The choice is saved and logged before completeUpdate, because in the Play in-app
                // update library that call installs the downloaded update and restarts the app.
                saveLastChoice(
                    prefs = prefs as SharedPreferences,
                    tracker = arguments as AppUpdaterGa4Tracker,
                    remoteVersion = versionState.value,
                    mode = UpdateMode.OPTIONAL,
                    outcome = AlarmNotifier.RESTART_NOW
                )
                val completeMessage = "completeUpdate requested"
                if (runCatching { Log.d("AppUpdater", completeMessage) }.isFailure) {
                    println("AppUpdater: $completeMessage")
                }
                coordinator.appUpdateManager.completeUpdate()
                dialogState.value = null
            }
            1 -> {
                val context = payload as Context
                val activity = host as Activity
                val adHost = callback as AdHost
                val bellViewModel = prefs as BellViewModel
                val onPrefsUpdated = arguments as () -> Unit
                if (!(state as MutableState<BellListUiState>).value.hasCustomSound) {
                    Toast.makeText(context, R.string.click_edit_icon_to_select_one, Toast.LENGTH_SHORT).show()
                } else {
                    val onPlay = SettingsAction(activity, adHost, onPrefsUpdated, bellViewModel, 0)
                    // play runs in a coroutine in viewModelScope, so it continues after this click
                    // returns and is cancelled when the view model is cleared.
                    bellViewModel.viewModelScope.launch {
                        bellViewModel.play(-2, onPlay)
                    }
                }
            }
            else -> {
                val holder = payload as h0.a_2
                val saver = host as h0.j
                val registry = state as h0.f_2
                val key = callback as String
                val inputs = arguments as Array<Any?>
                // A changed registry or key makes the registered entry outdated.
                var entryIsOutdated = false
                // The registry is compared by identity, so an equal but different registry object
                // still marks the entry as outdated.
                if (holder.b !== registry) {
                    holder.b = registry
                    entryIsOutdated = true
                }
                if (holder.c != key) {
                    holder.c = key
                    entryIsOutdated = true
                }
                // The saver, value and inputs are replaced on every call whether or not they
                // changed, and only the registry and key decide whether the entry is dropped.
                holder.a = saver
                holder.d = prefs
                holder.e = inputs
                val entry = holder.f
                // For example, with the same registry and the key changing from "a" to "b", the
                // flag becomes true, s() is called on the existing entry, the entry is cleared,
                // and holder.b() runs. With no entry, nothing more happens even when the flag is
                // set.
                if (entry != null && entryIsOutdated) {
                    (entry as g0.k_2).s()
                    holder.f = null
                    holder.b()
                }
            }
        }
    }
}
