/*
 * Builds one of two composables, picked by which public constructor is called. Each constructor
 * fixes kind and packs its odd argument (the sound name or the click callback) into the shared
 * content field, which invoke casts back. Because the primary constructor is private, kind is only
 * ever 0 or 1, and content always has the type its branch expects. In the header the
 * isCustomSoundSelected field carries the running state.
 */
package app.bell2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.widgets.HeaderSwitch
import net.zalrenor.chuongchanhniem.R

// Kind 0 renders the custom sound row, kind 1 the screen header with the run toggle.
class BellScreenLambda private constructor(
    private val kind: Int,
    private val isCustomSoundSelected: Boolean,
    private val showProgress: Boolean,
    private val content: Any,
) {
    /**
     * Custom sound row: the name is stored as content and shown only while isCustomSoundSelected
     * is true.
     */
    constructor(
        isCustomSoundSelected: Boolean,
        customSoundName: String,
        showProgress: Boolean,
    ) : this(
        kind = 0,
        isCustomSoundSelected = isCustomSoundSelected,
        showProgress = showProgress,
        content = customSoundName,
    )

    /**
     * Header: isRunning is stored in the isCustomSoundSelected field, and onClick is stored as
     * content.
     */
    constructor(
        isRunning: Boolean,
        showProgress: Boolean,
        onClick: (Boolean) -> Unit,
    ) : this(
        kind = 1,
        isCustomSoundSelected = isRunning,
        showProgress = showProgress,
        content = onClick,
    )

    /**
     * Called like a function from composition, for example BellScreenLambda(running, false,
     * onToggle)() for the header.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // This cast holds because kind 0 is set only by the constructor that stores a
                // String here.
                val customSoundName = content as String
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // If no custom sound is selected, the localized placeholder replaces the name,
                    // even if a name is stored.
                    val text = if (isCustomSoundSelected) {
                        customSoundName
                    } else {
                        stringResource(R.string.no_custom_sound_selected)
                    }
                    // weight(1f) gives the text the remaining width, so the loading indicator
                    // stays at the row's end.
                    Text(
                        text = text,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    if (showProgress) {
                        SoundLoadingIndicator(null)
                    }
                }
            }

            else -> {
                // This unchecked cast relies on kind 1 coming only from the constructor that
                // stores a (Boolean) -> Unit.
                @Suppress("UNCHECKED_CAST")
                val onClick = content as (Boolean) -> Unit
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.app_name),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The running flag picks the hint: the background-running string when
                            // true, the ready string otherwise.
                            Text(
                                text = stringResource(
                                    if (isCustomSoundSelected) R.string.bell_running_background_hint else R.string.bell_ready_hint
                                ),
                                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // Keeps at least 16dp between the title column and the switch group.
                    Spacer(Modifier.width(16.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The spinner and its 8dp gap appear only while showProgress is true.
                        if (showProgress) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                strokeWidth = 2.dp,
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        // The switch shows the running flag and reports toggles through onClick.
                        // The fourth argument is false exactly while the spinner shows.
                        HeaderSwitch(isCustomSoundSelected, onClick, Modifier, !showProgress, true)
                    }
                }
            }
        }
    }

}
