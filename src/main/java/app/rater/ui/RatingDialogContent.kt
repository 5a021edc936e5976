/*
 * Renders three stacked buttons for a caller-owned list of periods: set all day, add and delete
 * all. The buttons change the list and editingIndex directly or through the caller's callbacks.
 * Add only sets flags, and the dialog that reads them belongs to the caller.
 */
package app.rater.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.widgets.SettingsActionButton
import net.zalrenor.chuongchanhniem.R

@Composable
internal fun <T> ActivePeriodActions(
    onSetAllDay: (SnapshotStateList<T>, MutableState<Int?>) -> Unit,
    accessLevel: Int,
    onDeleteAll: (SnapshotStateList<T>) -> Unit,
    periods: SnapshotStateList<T>,
    editingIndex: MutableState<Int?>,
    showAddDialog: MutableState<Boolean>,
) {
    Surface {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // All three buttons are disabled whenever accessLevel is 0 or below.
            SettingsActionButton(
                text = stringResource(R.string.active_period_set_all_day),
                onClick = { onSetAllDay(periods, editingIndex) },
                enabled = accessLevel > 0,
            )
            // editingIndex becomes the current size, one past the last index (3 for three
            // periods), which marks the edit as a new entry.
            SettingsActionButton(
                text = stringResource(R.string.add_period),
                onClick = {
                    editingIndex.value = periods.size
                    showAddDialog.value = true
                },
                enabled = accessLevel > 0,
                highlighted = true,
            )
            // editingIndex is cleared after the callback, so no old index outlives the removed
            // items.
            SettingsActionButton(
                text = stringResource(R.string.delete_all_periods),
                onClick = {
                    onDeleteAll(periods)
                    editingIndex.value = null
                },
                enabled = accessLevel > 0,
            )
        }
    }
}
