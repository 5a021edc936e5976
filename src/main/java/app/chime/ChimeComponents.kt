@file:JvmName("ChimeComponents")

package app.chime

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bell3.FixedIntervalDialogState
import app.bell3.HourlyChimeDialogState
import app.bell3.IssueAction
import app.bell3.MainIssueItem
import app.bell3.RandomIntervalDialogState
import app.bell3.SelectionOption
import net.zalrenor.chuongchanhniem.R

/** What a selection list lists: sound, output or interval options, or a mini-meditation sound. */
enum class SelectionMode { SOUND, OUTPUT, INTERVAL, MINI_MED_START_SOUND, MINI_MED_END_SOUND }

/** Whether the promoted app of a promo card is on the phone: its action installs or opens it. */
enum class InstallStatus { NotInstalled, Installed }

/**
 * The promo cards' action, app/bell3/ExternalLinkAction's mode 0 (a compiled click that stays out):
 * the chime app's store page, the store app's market link first and the web page second.
 */
private fun openChimeAppStorePage(context: Context) {
    val query = "details?id=dev.example.mindfulness_chime_pro&utm_source=bell_free_app&utm_medium=premium_screen&utm_campaign=cross_promotion"
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$query")))
    } catch (e: ActivityNotFoundException) {
        // Only a failed web fallback is logged.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$query"))) }
            .exceptionOrNull()?.let { Log.e("MindfulnessBell", "Cannot open Play Store link: " + it.message) }
    }
}

/** A dialog that lists [options]; picking one hands its id on and closes the list. */
@Composable
fun OptionsDialog(
    title: String,
    options: List<SelectionOption>,
    selectedId: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                SelectionListContent(SelectionMode.OUTPUT, options, selectedId) { onSelect((it as SelectionOption).id) }
            }
        },
        confirmButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * The interval dialog of the main screen: fixed, random or hourly chime, with instant chime and
 * mini-meditation. [initialMode] is 0 fixed, 1 random, 2 hourly; Save hands back the mode and the
 * three states as edited.
 */
@Composable
fun ChimeSettingsDialog(
    initialMode: Int,
    fixed: FixedIntervalDialogState,
    random: RandomIntervalDialogState,
    hourly: HourlyChimeDialogState,
    useSeconds: Boolean,
    showPromo: Boolean,
    hourlyChimeMode: Boolean,
    onDismiss: () -> Unit,
    onSave: (Int, FixedIntervalDialogState, RandomIntervalDialogState, HourlyChimeDialogState) -> Unit,
) {
    val context = LocalContext.current
    val mode = remember { mutableStateOf(initialMode) }
    val fixedText = remember { mutableStateOf(fixed.intervalText) }
    val minText = remember { mutableStateOf(random.minText) }
    val maxText = remember { mutableStateOf(random.maxText) }
    val hourlyMinutes = remember { mutableStateOf(hourly.selectedValue) }
    val miniMeditation = remember { mutableStateOf(fixed.isMiniMeditationEnabled) }
    val instantChime = remember { mutableStateOf(fixed.instantChimeOnStartEnabled) }
    val info = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.interval)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                ChimeSettingsContent(
                    mode.value, useSeconds, { context.getString(it) }, InstallStatus.NotInstalled, { openChimeAppStorePage(context) },
                    { mode.value = 0 }, { mode.value = 1 }, { mode.value = 2 },
                    fixedText, minText, maxText, hourlyMinutes, miniMeditation, {}, instantChime, info,
                    showPromo, hourlyChimeMode, { openChimeAppStorePage(context) },
                )
                info.value?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            TextButton({
                onSave(
                    mode.value,
                    FixedIntervalDialogState(fixedText.value, mode.value == 2, instantChime.value, miniMeditation.value),
                    RandomIntervalDialogState(minText.value, maxText.value, instantChime.value, miniMeditation.value),
                    HourlyChimeDialogState(hourlyMinutes.value),
                )
            }, Modifier.testTag("interval_save")) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * The prompts the main screen raises on resume: the blocking issues (each opens its fix), and the
 * request to allow notifications.
 */
@Composable
fun IssueDialogs(
    showBlockingIssues: Boolean,
    blockingIssues: List<MainIssueItem>,
    onIssueAction: (IssueAction) -> Unit,
    onDismissBlockingIssues: () -> Unit,
    showNotificationPermission: Boolean,
    onAllowNotifications: () -> Unit,
    onDismissNotificationPermission: () -> Unit,
) {
    val context = LocalContext.current
    if (showBlockingIssues && blockingIssues.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = onDismissBlockingIssues,
            title = { Text(stringResource(R.string.blocking_issues_title)) },
            text = {
                Column {
                    blockingIssues.forEach { issue ->
                        Text(issue.message.asString(context), Modifier.fillMaxWidth()
                            .clickable { issue.action?.let(onIssueAction) }.padding(vertical = 8.dp))
                    }
                }
            },
            confirmButton = { TextButton(onDismissBlockingIssues) { Text(stringResource(R.string.ok)) } },
        )
    } else if (showNotificationPermission) {
        AlertDialog(
            onDismissRequest = onDismissNotificationPermission,
            title = { Text(stringResource(R.string.notification_permission_title)) },
            text = { Text(stringResource(R.string.notification_permission_message)) },
            confirmButton = { TextButton(onAllowNotifications) { Text(stringResource(R.string.notification_permission_allow)) } },
            dismissButton = { TextButton(onDismissNotificationPermission) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/** A row with a label on the left and its current value under it; a click opens its choice. */
@Composable
fun ValueRow(label: String, value: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(label, style = MaterialTheme.typography.bodyLarge)
        Text(value, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
    }
}

/** A switch row with an optional info action beside the title. */
@Composable
fun SettingSwitchRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, onInfoClick: (() -> Unit)? = null) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        if (onInfoClick != null) TextButton(onInfoClick) { Text(stringResource(R.string.info)) }
        Switch(checked, onCheckedChange, Modifier.testTag(title))
    }
}

/** A card that recommends another app, with one action. */
@Composable
fun PromoCard(
    title: String,
    message: String,
    actionText: String,
    onAction: () -> Unit,
    modifier: Modifier,
    @DrawableRes iconRes: Int?,
) {
    Card(modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (iconRes != null) Icon(painterResource(iconRes), null)
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Text(message, style = MaterialTheme.typography.bodySmall)
            }
            TextButton(onAction) { Text(actionText) }
        }
    }
}

/** The promo card of the interval dialog: its action installs or opens the promoted app. */
@Composable
fun InstallStatusCard(status: InstallStatus, onAction: (InstallStatus) -> Unit, modifier: Modifier = Modifier) {
    PromoCard(
        stringResource(R.string.chime_promo_title),
        stringResource(R.string.chime_promo_message),
        stringResource(if (status == InstallStatus.Installed) R.string.chime_promo_open else R.string.chime_promo_cta),
        { onAction(status) },
        modifier,
        R.drawable.chime_app,
    )
}
