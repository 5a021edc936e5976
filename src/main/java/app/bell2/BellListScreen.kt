/*
 * Shows the sound list of one bell slot from the view model's state: a custom-sound card, an
 * inline native ad, then the bundled bells as radio rows. Both the back button and each bell row
 * pass a SoundSelectionExit built from the activity, ad controller, back callback and view model,
 * so every way out of the list takes the same path. Previews share one SoundPlayer per context,
 * and playingSound keeps the preview button labels in step with what is playing. Results from the
 * document picker and the ringtone picker are handed to RingtonePickHandler.
 */
package app.bell2

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.about.PreviewSoundButtonLabel
import app.ads.AdController
import app.ads.InlineAdSlotId
import app.ads.InlineSurfaceConfig
import app.ads.PlacementContent
import app.ads.SoundSelectionExit
import app.sound.SoundPlayer
import app.ui.widgets.ScreenBackground
import app.ui.widgets.SectionCard
import app.ui.widgets.SectionHeader
import app.ui.widgets.SettingsActionButton
import net.zalrenor.chuongchanhniem.R
import prefs.PreferenceHelper

/**
 * The sound list of one bell slot (route "bell-list/{target}"): tapping a bell saves it for the
 * slot and leaves the list, its preview button plays it; a custom sound comes from a document or
 * the ringtone picker.
 */
@Composable
fun BellListScreen(viewModel: BellViewModel, onBack: () -> Unit, adSystem: AdController) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, so the list
    // picks up the view model's latest state when it returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on context, so the player is rebuilt only when the context changes; the effect below
    // stops its sound when the screen leaves composition or the player is replaced.
    val player = remember(context) { SoundPlayer(PreferenceHelper(context), context) }
    DisposableEffect(player) { onDispose { player.stop() } }
    // Holds the id of the bell whose preview is playing, or null; only sounding bells are recorded
    // here, so a vibrate preview never changes a label.
    var playingSound by remember { mutableStateOf<Int?>(null) }
    // OpenDocument hands back the chosen Uri, or null when the user cancels; a new handler is
    // built for each result.
    val pickDocument = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {
        RingtonePickHandler(context, viewModel)(it)
    }
    // StartActivityForResult hands back the whole ActivityResult, so the picked ringtone arrives
    // in its data intent.
    val pickRingtone = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        RingtonePickHandler(viewModel, context)(it)
    }
    Box(Modifier.fillMaxSize()) {
        ScreenBackground()
        // The scroll is on the whole column, so the custom card, the ad and the bells scroll
        // together.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // Leaving the list may show the sound-selection interstitial first.
            TextButton(SoundSelectionExit(context as? Activity, adSystem, onBack, viewModel)) { Text(stringResource(R.string.main_back), color = Color.White) }
            SectionHeader(stringResource(R.string.your_custom_sound))
            SectionCard {
                BellScreenLambda(state.isCustomSoundSelected, state.customSoundName, false)()
                SettingsActionButton(stringResource(R.string.bell_list_pick_file), { pickDocument.launch(arrayOf("audio/*")) })
                SettingsActionButton(stringResource(R.string.system_ringtone), {
                    // TYPE_ALL lets the system picker list ringtone, notification and alarm sounds
                    // together.
                    pickRingtone.launch(Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL))
                })
            }
            // The list's native ad slot sits between the custom sound and the bells.
            PlacementContent(adSystem, InlineAdSlotId("native_bell_list"), Modifier.fillMaxWidth(), InlineSurfaceConfig())
            SectionHeader(stringResource(R.string.bell_list_title))
            SectionCard {
                state.bells.forEach { bell ->
                    Row(
                        Modifier.fillMaxWidth().clickable {
                            // A fresh exit is built for each tap, with the same arguments as the
                            // back button's.
                            viewModel.selectBell(bell.id, SoundSelectionExit(context as? Activity, adSystem, onBack, viewModel))
                        }.padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The radio's own click is null, so the row's clickable takes the tap; it
                        // is checked only when this id equals selectedBellId.
                        RadioButton(state.selectedBellId == bell.id, null)
                        Text(bell.label.asString(context), Modifier.weight(1f))
                        // The preview plays a bell that sounds (again to stop it) and vibrates the others.
                        TextButton({
                            if (!bell.playsSound) player.vibrate(bell.id)
                            else if (playingSound == bell.id) player.stop()
                            else {
                                playingSound = bell.id
                                // The listener clears playingSound only if it still names this
                                // bell, so a sound that ends late does not reset the label of a
                                // preview started after it.
                                player.play(bell.id, completionListener = { if (playingSound == bell.id) playingSound = null })
                            }
                        }) { PreviewSoundButtonLabel(playingSound == bell.id) }
                    }
                }
            }
        }
    }
}
