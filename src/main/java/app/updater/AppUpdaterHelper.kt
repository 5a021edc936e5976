/*
 * Backs a debug screen for the app updater and the prompts it shows. DebugUpdateStatusSection
 * checks for updates when the screen resumes and when the remote version changes, then shows a
 * force, optional or restart dialog. Each button in those dialogs calls saveLastChoice, which
 * writes timestamped keys to the SharedPreferences file named after the package plus
 * "_preferences" and sends an analytics event. DebugLastPromptSection reads those same keys back,
 * along with the ones saveLastShown writes. The remaining helpers open the store listing, log
 * messages, parse version strings and map an update decision to a concrete action.
 */
package app.updater

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlinx.coroutines.launch
import net.zalrenor.chuongchanhniem.R
import updater.AppUpdaterGa4Tracker

/**
 * Shows the last recorded prompt and the last recorded choice, reading the keys that saveLastShown
 * and saveLastChoice write; a missing value is shown as "-".
 */
@Composable
internal fun DebugLastPromptSection(
    config: AppUpdaterUiConfig,
    modifier: Modifier = androidx.compose.ui.Modifier,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // The read is remembered per context, so a choice saved while this section stays composed does
    // not appear until the section re-enters composition.
    val snapshot = androidx.compose.runtime.remember(context) {
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", android.content.Context.MODE_PRIVATE)
        // Unwritten longs come back as the 0L default and unwritten strings as null; both become
        // null here. Blank strings also become null, which covers the "" the save helpers store
        // when the version is null.
        AppUpdaterDebugSnapshot(
            lastShownAtMillis = prefs.getLong("app_updater_last_shown_at", 0L).takeIf { it != 0L },
            lastShownVersion = prefs.getString("app_updater_last_shown_version", null)?.takeIf { it.isNotBlank() },
            lastShownType = prefs.getString("app_updater_last_shown_type", null)?.takeIf { it.isNotBlank() },
            lastChoice = prefs.getString("app_updater_last_choice", null)?.takeIf { it.isNotBlank() },
            lastChoiceVersion = prefs.getString("app_updater_last_choice_version", null)?.takeIf { it.isNotBlank() },
            lastChoiceAtMillis = prefs.getLong("app_updater_last_choice_at", 0L).takeIf { it != 0L },
        )
    }
    androidx.compose.foundation.layout.Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        DebugSectionHeader(
            title = androidx.compose.ui.res.stringResource(R.string.app_updater_debug_section_last_prompt),
        ) {
            // Timestamps are printed as raw epoch milliseconds, not formatted dates.
            DebugKeyValueRow("Shown at", snapshot.lastShownAtMillis?.toString() ?: "-")
            DebugKeyValueRow("Version", snapshot.lastShownVersion ?: "-")
            DebugKeyValueRow("Type", snapshot.lastShownType ?: "-")
        }
        DebugSectionHeader(
            title = androidx.compose.ui.res.stringResource(R.string.app_updater_debug_section_last_choice),
        ) {
            DebugKeyValueRow("Choice", snapshot.lastChoice ?: "-")
            DebugKeyValueRow("Version", snapshot.lastChoiceVersion ?: "-")
            DebugKeyValueRow("Chosen at", snapshot.lastChoiceAtMillis?.toString() ?: "-")
        }
    }
}

/**
 * Drives a live update check with its dialogs; its state holders are shared with
 * AppUpdaterCheckNow, which writes into them.
 */
@Composable
internal fun DebugUpdateStatusSection(
    config: AppUpdaterUiConfig,
    modifier: Modifier = androidx.compose.ui.Modifier,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val checker = AppUpdateChecker
    val preferences = remember(context.applicationContext) {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
    val analytics = remember { AppUpdaterGa4Tracker() }
    val appUpdater = remember(context.applicationContext) {
        AppUpdater(AppUpdateManagerFactory.create(context.applicationContext))
    }
    val scope = rememberCoroutineScope()
    // The result callback is empty; the launcher is only handed to AppUpdaterCheckNow so it can
    // start flows that need an IntentSender.
    val updateLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }
    // Each holder is keyed on appName and remoteVersion, so changing either one resets the dialog,
    // the install status (back to IDLE), the checking flag and the prompt version.
    val dialogState = remember(config.appName, config.remoteVersion) { mutableStateOf<UpdateDialogState?>(null) }
    val installStatusState = remember(config.appName, config.remoteVersion) { mutableStateOf<AppUpdateStatus?>(AppUpdateStatus.IDLE) }
    val isCheckingState = remember(config.appName, config.remoteVersion) { mutableStateOf(false) }
    val promptVersionState = remember(config.appName, config.remoteVersion) { mutableStateOf<String?>(null) }
    var dialog by dialogState
    var installStatus by installStatusState
    var isChecking by isCheckingState
    val promptVersion by promptVersionState
    // Lets checkNow, which the long-lived lifecycle observer reaches, read the newest config
    // rather than the one captured at first composition.
    val currentConfig by rememberUpdatedState(config)

    LaunchedEffect(config.appName, config.remoteVersion) {
        logDebug("config appName=${config.appName} remoteVersion=${config.remoteVersion}")
    }

    DisposableEffect(appUpdater) {
        // A DOWNLOADED install state opens the restart prompt even when no check is running; every
        // other status only updates installStatus.
        val listener = InstallStateListener(appUpdater) { status ->
            installStatus = status
            if (status == AppUpdateStatus.DOWNLOADED) {
                dialog = UpdateDialogState.RESTART
            }
        }
        appUpdater.appUpdateManager.registerListener(listener)
        // Unregistering on dispose stops the listener from writing into state of a composition
        // that no longer exists.
        onDispose { appUpdater.appUpdateManager.unregisterListener(listener) }
    }

    // Runs one update check at a time; further calls are skipped while a check is in progress.
    fun checkNow() {
        // The config is captured once, so the log lines and the check all use the same values even
        // if config changes mid-run.
        val current = currentConfig
        if (isChecking) {
            logDebug("checkNow skipped appName=${current.appName} remoteVersion=${current.remoteVersion} isChecking=true")
            return
        }
        // The flag is set synchronously, before the coroutine starts. For example, the observer's
        // initial ON_RESUME and the LaunchedEffect below both call checkNow on first composition;
        // the second call sees true and is skipped.
        isChecking = true
        logDebug("checkNow start appName=${current.appName} remoteVersion=${current.remoteVersion}")
        scope.launch {
            try {
                // Once a flexible update has downloaded, no new check is made; the restart prompt
                // is shown again instead.
                if (installStatus == AppUpdateStatus.DOWNLOADED) {
                    dialog = UpdateDialogState.RESTART
                    return@launch
                }
                // The State objects themselves are passed, so this call can set the dialog, the
                // prompt version, the install status and the checking flag directly.
                AppUpdaterCheckNow(
                    appUpdater, current, current, updateLauncher, checker, context, dialogState,
                    promptVersionState, preferences, analytics, installStatusState, isCheckingState,
                ).run()
            } finally {
                // Runs on normal completion, on the early return above, on an exception and on
                // cancellation, so the flag cannot stay stuck at true.
                isChecking = false
            }
        }
    }

    // A new checkNow closure is created on each recomposition; this keeps the observer, which is
    // registered once per lifecycleOwner, calling the newest one.
    val latestCheckNow by rememberUpdatedState(::checkNow)
    // A lifecycle delivers ON_RESUME as soon as the observer is added if it is already resumed, so
    // the first check can come from here.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                latestCheckNow()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs on first composition and again each time remoteVersion changes.
    LaunchedEffect(config.remoteVersion) {
        checkNow()
    }

    when (dialog) {
        null -> Unit
        // onDismissRequest is empty, and back presses and outside taps are disabled, so the Update
        // button is the only way to leave this dialog.
        UpdateDialogState.FORCE -> AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(onClick = {
                    saveLastChoice(preferences, analytics, promptVersion, UpdateType.FORCE, UpdateChoice.UPDATE)
                    openStore(context, config) { dialog = null }
                }) {
                    Text(stringResource(R.string.app_updater_action_update))
                }
            },
            title = { Text(stringResource(R.string.app_updater_force_title)) },
            text = { Text(stringResource(R.string.app_updater_force_message, config.appName)) },
            shape = RoundedCornerShape(24.dp),
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
        // Dismissing by back press or an outside tap is recorded as DISMISS, and the Later button
        // as LATER; both close the dialog without opening the store.
        UpdateDialogState.OPTIONAL -> AlertDialog(
            onDismissRequest = {
                saveLastChoice(preferences, analytics, promptVersion, UpdateType.OPTIONAL, UpdateChoice.DISMISS)
                dialog = null
            },
            confirmButton = {
                Button(onClick = {
                    saveLastChoice(preferences, analytics, promptVersion, UpdateType.OPTIONAL, UpdateChoice.UPDATE)
                    openStore(context, config) { dialog = null }
                }) {
                    Text(stringResource(R.string.app_updater_action_update))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    saveLastChoice(preferences, analytics, promptVersion, UpdateType.OPTIONAL, UpdateChoice.LATER)
                    dialog = null
                }) {
                    Text(stringResource(R.string.app_updater_action_later))
                }
            },
            title = { Text(stringResource(R.string.app_updater_optional_title)) },
            text = { Text(stringResource(R.string.app_updater_optional_message, config.appName)) },
            shape = RoundedCornerShape(24.dp),
        )
        // Choices here are recorded under UpdateType.FLEXIBLE. Restart clears the dialog before
        // calling completeUpdate, which installs the downloaded update.
        UpdateDialogState.RESTART -> AlertDialog(
            onDismissRequest = {
                saveLastChoice(preferences, analytics, promptVersion, UpdateType.FLEXIBLE, UpdateChoice.DISMISS)
                dialog = null
            },
            confirmButton = {
                Button(onClick = {
                    saveLastChoice(preferences, analytics, promptVersion, UpdateType.FLEXIBLE, UpdateChoice.RESTART)
                    dialog = null
                    appUpdater.appUpdateManager.completeUpdate()
                }) {
                    Text(stringResource(R.string.app_updater_action_restart))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    saveLastChoice(preferences, analytics, promptVersion, UpdateType.FLEXIBLE, UpdateChoice.LATER)
                    dialog = null
                }) {
                    Text(stringResource(R.string.app_updater_action_later))
                }
            },
            title = { Text(stringResource(R.string.app_updater_restart_title)) },
            text = { Text(stringResource(R.string.app_updater_restart_message, config.appName)) },
            shape = RoundedCornerShape(24.dp),
        )
    }
}

/**
 * Records when a prompt was shown, with its version and type, then sends a PromptShown event.
 * apply() updates the in-memory values at once and writes to disk in the background.
 */
internal fun saveLastShown(
    prefs: SharedPreferences,
    ga4Tracker: AppUpdaterGa4Tracker,
    version: String?,
    updateType: UpdateType,
    presentation: String,
) {
    val now = System.currentTimeMillis()
    prefs.edit()
        .putLong("app_updater_last_shown_at", now)
        .putString("app_updater_last_shown_version", version ?: "")
        .putString("app_updater_last_shown_type", updateType.value)
        .apply()
    ga4Tracker.track(
        PromptShown(
            remoteVersion = version,
            updateType = updateType,
            presentation = presentation,
        ),
    )
}

/**
 * Records the user's answer to a prompt, using the same key scheme DebugLastPromptSection reads,
 * then sends a ChoiceSelected event with the update type.
 */
internal fun saveLastChoice(
    prefs: SharedPreferences,
    tracker: AppUpdaterGa4Tracker,
    remoteVersion: String?,
    mode: UpdateType,
    outcome: UpdateChoice,
) {
    val now = System.currentTimeMillis()
    prefs.edit()
        .putString("app_updater_last_choice", outcome.value)
        .putString("app_updater_last_choice_version", remoteVersion ?: "")
        .putLong("app_updater_last_choice_at", now)
        .apply()
    tracker.track(
        ChoiceSelected(
            remoteVersion = remoteVersion,
            updateType = mode,
            choice = outcome,
        ),
    )
}

@Composable
internal fun DebugKeyValueRow(label: String, value: String) {
    // The label's weight of 1f takes up all the spare width, which pushes the value to the row's
    // end.
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        Text(text = label, modifier = androidx.compose.ui.Modifier.weight(1f))
        Text(
            text = value,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Because Card's content is a column, the title and the rows passed in are stacked vertically with
 * no added padding.
 */
@Composable
internal fun DebugSectionHeader(
    title: String,
    content: @Composable () -> Unit,
) {
    Card(
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = androidx.compose.material3.MaterialTheme.colorScheme.surface,
        ),
    ) {
        Text(text = title)
        content()
    }
}

/**
 * Because this when is used as an expression with no else branch, any new UpdateDecision case
 * needs its own name here before the code compiles.
 */
internal fun updateTypeName(type: UpdateDecision): String {
    return when (type) {
        UpdateDecision.OptionalUpdate -> "OptionalUpdate"
        UpdateDecision.ForceUpdate -> "ForceUpdate"
        UpdateDecision.NoUpdate -> "NoUpdate"
    }
}

internal fun logDebug(message: String) {
    // Log.d can throw where android.util.Log is not available; fall back to stdout then.
    val result = runCatching { android.util.Log.d("AppUpdater", message) }
    // A message is printed to stdout only when Log.d failed; otherwise it goes only to logcat,
    // under the tag "AppUpdater".
    if (result.exceptionOrNull() != null) {
        println("AppUpdater: $message")
    }
}

/**
 * Returns true only when startActivity did not throw. A missing handler and any other exception
 * both return false; they differ only in the log text.
 */
internal fun launchIntent(context: Context, intent: Intent, label: String): Boolean {
    return try {
        context.startActivity(intent)
        logDebug("launch success label=$label data=${intent.data}")
        true
    } catch (e: ActivityNotFoundException) {
        logDebug("launch not found label=$label data=${intent.data}")
        false
    } catch (e: Exception) {
        logDebug("launch failed label=$label data=${intent.data}")
        false
    }
}

internal fun openStore(
    context: android.content.Context,
    config: AppUpdaterUiConfig,
    onExternalFlowStarting: () -> Unit,
) {
    logDebug("openStore appName=${config.appName} storeUrl=null package=${context.packageName}")
    onExternalFlowStarting()
    val marketUri = android.net.Uri.parse("market://details?id=${context.packageName}")
    if (launchIntent(context, Intent(Intent.ACTION_VIEW, marketUri), "market")) {
        return
    }
    val webUri = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
    if (!launchIntent(context, Intent(Intent.ACTION_VIEW, webUri), "web")) {
        Toast.makeText(context, R.string.app_updater_unable_to_open_store, Toast.LENGTH_SHORT).show()
        logDebug("openStore failed package=${context.packageName}")
    }
}

// Parses "major.minor.patch", ignoring pre-release ("-") and build ("+") suffixes and non-digit characters.
internal fun parseVersion(version: String): ParsedVersion? {
    val parts = version.substringBefore('-').substringBefore('+').split(".").take(3)
    // Fewer than three parts, such as "1.2", returns null.
    if (parts.size < 3) return null
    // Non-digits are filtered out before conversion, so "v1" gives 1. An empty part, as in "1..3",
    // and a number too large for an Int both make toIntOrNull return null, and so the whole parse
    // returns null.
    val major = parts.getOrNull(0)?.filter { it.isDigit() }?.toIntOrNull() ?: return null
    val minor = parts.getOrNull(1)?.filter { it.isDigit() }?.toIntOrNull() ?: return null
    val patch = parts.getOrNull(2)?.filter { it.isDigit() }?.toIntOrNull() ?: return null
    return ParsedVersion(major, minor, patch)
}

/**
 * An in-app flow is chosen only when the presentation matches and updateInfo reports that flow
 * type as allowed; a null updateInfo counts as not allowed. Otherwise fallbackToStoreRedirect
 * decides between the fallback action and NoAction. For example, OptionalUpdate with
 * IN_APP_FLEXIBLE and a null updateInfo gives StartStoreRedirectFlexible when the fallback is on,
 * and NoAction when it is off.
 */
internal fun resolveUpdateAction(
    decision: UpdateDecision,
    experience: UpdatePresentation,
    updateInfo: UpdateInfo?,
    fallbackToStoreRedirect: Boolean,
): UpdateAction {
    return when (decision) {
        UpdateDecision.NoUpdate -> UpdateAction.NoAction
        UpdateDecision.OptionalUpdate ->
            if (experience == UpdatePresentation.IN_APP_FLEXIBLE && updateInfo?.isFlexibleAllowed == true) {
                UpdateAction.StartFlexibleInApp
            } else if (fallbackToStoreRedirect) {
                UpdateAction.StartStoreRedirectFlexible
            } else {
                UpdateAction.NoAction
            }
        UpdateDecision.ForceUpdate ->
            if (experience == UpdatePresentation.IN_APP_IMMEDIATE && updateInfo?.isImmediateAllowed == true) {
                UpdateAction.StartImmediateInApp
            } else if (fallbackToStoreRedirect) {
                UpdateAction.StartForceInApp
            } else {
                UpdateAction.NoAction
            }
    }
}
