/*
 * Two composables turn an AppUpdaterDebugSnapshot into label and value rows for DebugKeyValueRow:
 * one covers the last prompt shown, the other the last choice made. Timestamps appear as local
 * date and time. A missing timestamp reads as the "never" string, while a missing text field reads
 * as the "not recorded" string; both come from resources.
 */
package app.updater

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Date
import net.zalrenor.chuongchanhniem.R

// Rows describing the most recent update prompt shown to the user.
@Composable
internal fun DebugShowDetails(
    debugSnapshot: AppUpdaterDebugSnapshot,
) {
    // Uses MEDIUM style for both date and time, in the device's default locale and time zone. A
    // new formatter is built on each recomposition.
    val dateFormat = java.text.DateFormat
        .getDateTimeInstance(
            java.text.DateFormat.MEDIUM,
            java.text.DateFormat.MEDIUM,
        )
    // Date reads the value as epoch milliseconds, so a stored 0 shows the epoch instant; only null
    // shows "never".
    DebugKeyValueRow(
        label = stringResource(R.string.app_updater_debug_label_last_shown),
        value =
            debugSnapshot.lastShownAtMillis
                ?.let { dateFormat.format(Date(it)) }
                ?: stringResource(R.string.app_updater_debug_value_never),
    )
    DebugKeyValueRow(
        label = stringResource(R.string.app_updater_debug_label_update_version),
        value =
            debugSnapshot.lastShownVersion ?: stringResource(
                R.string.app_updater_debug_value_not_recorded,
            ),
    )
    // The stored type string is shown exactly as recorded, with no mapping to a resource.
    DebugKeyValueRow(
        label = stringResource(R.string.app_updater_debug_label_update_type),
        value =
            debugSnapshot.lastShownType ?: stringResource(
                R.string.app_updater_debug_value_not_recorded,
            ),
    )
}

// Rows describing the most recent choice the user made on an update prompt.
@Composable
internal fun DebugLastChoiceDetails(
    debugSnapshot: AppUpdaterDebugSnapshot,
) {
    val dateFormat = java.text.DateFormat
        .getDateTimeInstance(
            java.text.DateFormat.MEDIUM,
            java.text.DateFormat.MEDIUM,
        )
    DebugKeyValueRow(
        label = stringResource(R.string.app_updater_debug_label_choice),
        value =
            debugSnapshot.lastChoice ?: stringResource(
                R.string.app_updater_debug_value_not_recorded,
            ),
    )
    DebugKeyValueRow(
        label =
            stringResource(
                R.string.app_updater_debug_label_choice_version,
            ),
        value =
            debugSnapshot.lastChoiceVersion ?: stringResource(
                R.string.app_updater_debug_value_not_recorded,
            ),
    )
    // Follows the same formatter and null rule as the last shown time above.
    DebugKeyValueRow(
        label =
            stringResource(
                R.string.app_updater_debug_label_choice_time,
            ),
        value =
            debugSnapshot.lastChoiceAtMillis
                ?.let { dateFormat.format(Date(it)) }
                ?: stringResource(R.string.app_updater_debug_value_never),
    )
}
