/*
 * Draws a tappable single-choice list whose look depends on the selection mode: sound, output and
 * interval use one style, and the mini-meditation start and end sounds use another. The items
 * arrive untyped and are cast per mode. The caller must pass SelectionOption items for the first
 * group and ChoiceOption items for the second. In both styles an item counts as selected when its
 * id equals selectedId, which adds a highlight and a check icon. A tap hands the tapped option
 * object back through onItemClick.
 */
package app.chime

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.settings2.ChoiceOption
import app.bell3.SelectionOption
import text.asString
import net.zalrenor.chuongchanhniem.R

/**
 * selectedId is compared with each id, so an id matching no item leaves the list with no
 * highlight, and duplicate ids highlight every match.
 */
@Composable
internal fun SelectionListContent(
    mode: SelectionMode,
    items: List<Any>,
    selectedId: Int,
    onItemClick: (Any) -> Unit
) {
    when (mode) {
        SelectionMode.SOUND, SelectionMode.OUTPUT, SelectionMode.INTERVAL -> {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Erasure means this cast checks no elements; a wrong item type fails only when
                // option.id is read, with a ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val options = items as List<SelectionOption>
                options.forEach { option ->
                    val rowModifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onItemClick(option) }
                    val backgroundColor = if (option.id == selectedId) {
                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.65f)
                    } else {
                        Color.Transparent
                    }
                    Row(
                        modifier = rowModifier
                            .background(backgroundColor)
                            .padding(horizontal = 12.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = option.label.asString(),
                            style = MaterialTheme.typography.bodyLarge
                        )
                        if (option.id == selectedId) {
                            // contentDescription is null, so the selection is shown only by the
                            // highlight and the icon.
                            Icon(
                                painter = painterResource(R.drawable.ic_check),
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }
        }

        // This second style applies to both mini-meditation sound pickers.
        SelectionMode.MINI_MED_START_SOUND, SelectionMode.MINI_MED_END_SOUND -> {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                @Suppress("UNCHECKED_CAST")
                val options = items as List<ChoiceOption>
                options.forEach { option ->
                    val backgroundColor = if (selectedId == option.id) {
                        // The highlight is a fixed translucent red rather than a theme color.
                        Color.Red.copy(alpha = 0.12f)
                    } else {
                        Color.Transparent
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(backgroundColor, RoundedCornerShape(12.dp))
                            .clickable { onItemClick(option) }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Here the label is passed straight to Text without asString.
                        Text(
                            text = option.label,
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        if (selectedId == option.id) {
                            // This branch uses the built-in Check vector rather than the drawable
                            // used above.
                            Icon(
                                imageVector = Icons.Filled.Check,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }
        }
    }
}
