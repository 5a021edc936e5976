/*
 * One function object serves two unrelated actions, chosen by kind. Kinds 0 and 1 record a "later"
 * answer to an update prompt and clear the dialog. Kind 2 either prompts for a custom bell sound
 * or starts playing it. The private constructor stores untyped slots, and each public constructor
 * fills them in its own order. invoke casts the slots back according to kind, so the slot meaning
 * and the kind must always match.
 */
package app.updater

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.bell2.BellCompletionListener
import app.bell2.BellListUiState
import app.sound.SoundPlayer
import net.zalrenor.chuongchanhniem.R

@Suppress("UNCHECKED_CAST")
internal class UpdateActionLambda private constructor(
    private val kind: Int,
    private val info: Any?,
    private val versionState: MutableState<*>,
    private val prefs: Any?,
    private val tracker: Any?,
    private val dialogState: MutableState<Any?>
) : () -> Unit {

    /**
     * Use kind 0 for an optional update left for later or kind 1 for a postponed flexible update.
     * The two differ only in the log text, and both save OPTIONAL with LATER.
     */
    constructor(
        kind: Int,
        tracker: AppUpdaterGa4Tracker,
        info: AppUpdaterUiConfig,
        versionState: MutableState<String?>,
        dialogState: MutableState<Any?>,
        prefs: SharedPreferences
    ) : this(kind, info, versionState, prefs, tracker, dialogState)

    /**
     * Always kind 2, with the slots reused: info holds the Context, versionState the list UI
     * state, prefs the SoundPlayer and tracker the picker flag.
     */
    constructor(
        context: Context,
        soundPlayer: SoundPlayer,
        uiState: MutableState<BellListUiState>,
        dialogState: MutableState<Any?>,
        showCustomSoundPicker: MutableState<Boolean>
    ) : this(2, context, uiState, soundPlayer, showCustomSoundPicker, dialogState)

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                val config = info as AppUpdaterUiConfig
                val message = if (kind == 0) {
                    "optional update later appName=${config.appName}"
                } else {
                    "flexible update postponed appName=${config.appName}"
                }
                // Fall back to stdout where android.util.Log is unavailable.
                if (runCatching { Log.d("AppUpdater", message) }.isFailure) {
                    println("AppUpdater: $message")
                }
                // versionState.value is read at click time, so the version saved is whatever the
                // state holds then, including null.
                saveLastChoice(
                    prefs = prefs as SharedPreferences,
                    tracker = tracker as AppUpdaterGa4Tracker,
                    remoteVersion = versionState.value as String?,
                    mode = UpdateMode.OPTIONAL,
                    outcome = AlarmNotifier.LATER
                )
                dialogState.value = null
            }
            else -> {
                val context = info as Context
                val soundPlayer = prefs as SoundPlayer
                val showCustomSoundPicker = tracker as MutableState<Boolean>
                // With no custom sound, only a toast appears and nothing else changes. Otherwise
                // the dialog is cleared, the picker flag is set, and sound -2 plays with a
                // listener that receives that same flag.
                if (!(versionState.value as BellListUiState).hasCustomSound) {
                    Toast.makeText(context, R.string.click_edit_icon_to_select_one, Toast.LENGTH_SHORT).show()
                } else {
                    dialogState.value = null
                    showCustomSoundPicker.value = true
                    soundPlayer.play(-2, null, false, BellCompletionListener(showCustomSoundPicker, 1))
                }
            }
        }
    }
}
