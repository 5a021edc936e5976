/*
 * Draws the in-app rating prompt dialogs and a debug panel, and provides the logging, formatting
 * and store-launch helpers they use. DialogHost builds an AppRater over a SharedPreferences file,
 * keeps the current dialog step and an "already checked" flag in saveable state, and passes them
 * to CheckRatingFlow. It then shows either the intro actions or the follow-up actions, depending
 * on that step. The intro and follow-up dialogs all share one card layout in RatingDialog. The
 * debug panel reads the rating keys straight from preferences and recomputes the next asking time
 * and status. openStore tries a market URI, then a web URL, and shows a toast if neither can be
 * launched.
 */
@file:JvmName("AppRaterUi")

package app.rater.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ad.helper.OnboardingPrefs
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.zalrenor.chuongchanhniem.R

/**
 * Shows a rating snapshot in three cards. The snapshot is recomputed only when the context,
 * preferences name or either delay changes, so the values do not refresh on their own while the
 * panel stays composed.
 */
@Composable
internal fun AppRaterDebugPanel(
    config: AppRaterUiConfig,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val preferencesName = config.preferencesName
    val firstTimeAskingDelay = config.firstTimeAskingDelay
    val retryDelay = config.retryDelay

    // Reads the stored rating state once per configuration and derives what the rater would do next.
    val snapshot = remember(context, preferencesName, firstTimeAskingDelay, retryDelay) {
        // Uses the same "<package>_preferences" fallback as DialogHost, so both read one file when
        // no name is configured.
        val prefs = context.getSharedPreferences(
            preferencesName ?: "${context.packageName}_preferences",
            Context.MODE_PRIVATE,
        )
        val now = System.currentTimeMillis()
        // A missing value becomes none, and so does a stored string that matches no UserChoice
        // constant, because valueOf throws and getOrDefault catches it.
        val userChoice = prefs.getString("_userChoice", "none")
            ?.let { runCatching { UserChoice.valueOf(it) }.getOrDefault(UserChoice.none) }
            ?: UserChoice.none
        // A stored 0 counts as "not recorded", so an absent key and an explicit zero both give
        // null.
        val installDate = prefs.getLong("_installDate", 0L).takeIf { it != 0L }
        val lastAskingTime = prefs.getLong("_lastAskingTime", 0L).takeIf { it != 0L }
        // When the key is absent, the counter starts at 1, not 0.
        val askingCounter = prefs.getInt("_askingCounter", 1)
        val firstTimeAskingDelayMillis = firstTimeAskingDelay.inWholeMilliseconds
        val retryDelayMillis = retryDelay.inWholeMilliseconds

        // Retry waits grow in step with the counter. For example, later with lastAskingTime
        // 1,000,000, counter 3 and retry 60,000 gives 3 × 60,000 + 1,000,000 = 1,180,000.
        val nextAskingTime = when (userChoice) {
            UserChoice.none -> installDate?.let { it + firstTimeAskingDelayMillis }
            UserChoice.positive, UserChoice.negative -> null
            UserChoice.later -> lastAskingTime?.let { askingCounter * retryDelayMillis + it }
            UserChoice.never -> null
        }
        // A null next time means the state is never eligible. Otherwise it becomes eligible at
        // exactly nextAskingTime, since the comparison is inclusive.
        val isEligible = nextAskingTime != null && now >= nextAskingTime

        val status = when (userChoice) {
            UserChoice.none -> when {
                installDate == null -> AppRaterDebugStatus.FIRST_USE_NOT_RECORDED
                isEligible -> AppRaterDebugStatus.ELIGIBLE_TO_ASK
                else -> AppRaterDebugStatus.WAITING_FOR_FIRST_PROMPT
            }
            UserChoice.positive -> AppRaterDebugStatus.COMPLETED_POSITIVE
            UserChoice.negative -> AppRaterDebugStatus.COMPLETED_NEGATIVE
            UserChoice.later ->
                if (isEligible) AppRaterDebugStatus.ELIGIBLE_TO_ASK else AppRaterDebugStatus.WAITING_TO_RETRY
            UserChoice.never -> AppRaterDebugStatus.DISABLED
        }

        // retryCount is the counter minus one, floored at 1 once any asking time exists, and 0
        // otherwise. For example, counter 1 with a last asking time gives 1, and counter 4 gives
        // 3.
        AppRaterDebugSnapshot(
            installDate = installDate,
            lastAskingTime = lastAskingTime,
            nextAskingTime = nextAskingTime,
            userChoice = userChoice.name,
            status = status,
            isEligible = isEligible,
            retryCount = if (lastAskingTime != null) maxOf(1, askingCounter - 1) else 0,
            askingCounter = askingCounter,
            firstTimeAskingDelayMillis = firstTimeAskingDelayMillis,
            retryDelayMillis = retryDelayMillis,
        )
    }

    // Vertical scrolling keeps all three sections reachable on short screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DebugSection(stringResource(R.string.app_rater_debug_section_status)) {
            LabeledRow("User choice", snapshot.userChoice)
            LabeledRow("Status", snapshot.status.name)
            LabeledRow("Eligible", snapshot.isEligible.toString())
        }
        DebugSection(stringResource(R.string.app_rater_debug_section_timeline)) {
            LabeledRow("Install date", snapshot.installDate?.let(::formatDateTime) ?: "-")
            LabeledRow("Last asked", snapshot.lastAskingTime?.let(::formatDateTime) ?: "-")
            // Next ask uses the fixed US pattern with milliseconds and zone. The two rows above
            // use the device locale's medium date-time format.
            LabeledRow("Next ask", snapshot.nextAskingTime?.let(::formatTimestamp) ?: "-")
        }
        DebugSection(stringResource(R.string.app_rater_debug_section_policy)) {
            // The delays are shown as compact d/h/m/s text built by formatDuration.
            LabeledRow("First delay", formatDuration(snapshot.firstTimeAskingDelayMillis))
            LabeledRow("Retry delay", formatDuration(snapshot.retryDelayMillis))
            LabeledRow("Asking counter", snapshot.askingCounter.toString())
            LabeledRow("Retries", snapshot.retryCount.toString())
        }
    }
}

@Composable
private fun RatingDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Turning off the platform default width lets the card size itself instead of taking the
    // platform's standard dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Card {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                Text(text = message, style = MaterialTheme.typography.bodyMedium)
                // Caller-supplied buttons go below the title and message.
                content()
            }
        }
    }
}

@Composable
internal fun DialogHost(
    config: AppRaterUiConfig,
    modifier: Modifier = Modifier,
) {
    val appName = config.appName
    val storeName = config.storeName
    val context = LocalContext.current

    // Resolved once here, so the effect keys, the AppRater and the saveable keys all use the same
    // name.
    val preferencesName = config.preferencesName ?: "${context.packageName}_preferences"

    LaunchedEffect(appName, storeName, preferencesName) {
        logDebug(
            "DialogHost effect launch appName=$appName storeName=$storeName " +
                "prefsName=$preferencesName",
        )
    }

    // The AppRater is rebuilt only when the context or preferences name changes. The preferences
    // are wrapped in OnboardingPrefs before they reach AppRater.
    val appRater = remember(context, preferencesName) {
        logDebug("DialogHost create AppRater storeName=$preferencesName")
        context
            .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .let(::OnboardingPrefs)
            .let(::AppRater)
    }
    // The analytics object lives as long as the composition, but unlike the two states below it is
    // not saved.
    val appRaterAnalytics = remember { AppRaterAnalytics() }
    // A null step means no dialog is showing. Because the state is keyed on app, store and
    // preferences names, changing any of them resets it to null.
    val dialogState = rememberSaveable(
        appName,
        storeName,
        preferencesName,
    ) { mutableStateOf<DialogStep?>(null) }
    // Saved across recreation, so the check runs once per app, store and preferences combination
    // instead of on every rotation.
    val checkedState = rememberSaveable(
        appName,
        storeName,
        preferencesName,
    ) { mutableStateOf(false) }

    LogRatingConfig(config, storeName)
    CheckRatingFlow(config, storeName, appRater, appRaterAnalytics, checkedState, dialogState)
    // Only the Intro step picks the intro actions. Every other value, including null, goes to
    // RatingFollowUpActions.
    if (dialogState.value == DialogStep.Intro) {
        RatingIntroActions(config, appRaterAnalytics, appRater, dialogState)
    } else {
        RatingFollowUpActions(config, appRaterAnalytics, context, dialogState)
    }
}

@Composable
internal fun RatingNegativeFollowUpDialog(
    appName: String,
    onSendFeedback: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Cancel, tapping outside and the back action all go to onDismissRequest. Only OK sends
    // feedback.
    RatingDialog(
        title = appName,
        message = stringResource(R.string.app_rater_negative_follow_up),
        onDismiss = onDismissRequest,
    ) {
        FollowUpButtons(onConfirm = onSendFeedback, onDismiss = onDismissRequest)
    }
}

@Composable
internal fun RatingIntroDialog(
    appName: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onLater: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // "Later" uses the platform cancel label. Dismissing from outside calls onDismissRequest, not
    // onLater, so callers can handle the two differently.
    RatingDialog(
        title = appName,
        message = stringResource(R.string.app_rater_useful_question, appName),
        onDismiss = onDismissRequest,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TextButton(onClick = onPositive) { Text(stringResource(android.R.string.yes)) }
            TextButton(onClick = onNegative) { Text(stringResource(android.R.string.no)) }
            TextButton(onClick = onLater) { Text(stringResource(android.R.string.cancel)) }
        }
    }
}

@Composable
internal fun RatingPositiveFollowUpDialog(
    appName: String,
    onOpenStore: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // OK opens the store. Cancel and outside dismissal both call onDismissRequest.
    RatingDialog(
        title = appName,
        message = stringResource(R.string.app_rater_positive_follow_up),
        onDismiss = onDismissRequest,
    ) {
        FollowUpButtons(onConfirm = onOpenStore, onDismiss = onDismissRequest)
    }
}

@Composable
private fun FollowUpButtons(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Buttons are right-aligned, with Cancel placed before OK.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
    }
}

@Composable
private fun LabeledRow(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight gives the label all remaining width, which pushes each value to the right edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = value,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun DebugSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // surfaceVariant sets the debug cards apart from the normal surface.
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

fun logDebug(message: String) {
    // If Log.d throws, as it does under plain JVM unit tests where Android stubs are not mocked,
    // the message goes to standard output instead.
    runCatching { Log.d("AppRater", message) }
        .onFailure { println("AppRater: $message") }
}

internal fun formatDuration(millis: Long): String {
    // Values under one second, including negative ones, are returned as raw milliseconds, such as
    // "-5ms".
    if (millis < 1000L) return "${millis}ms"
    val totalSeconds = millis / 1000
    val days = totalSeconds / 86400
    val hours = totalSeconds % 86400 / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    // Zero parts are left out. For example, 90,061,000 ms is 90,061 s and gives "1d 1h 1m 1s",
    // while 3,600,000 ms gives just "1h".
    val parts = buildList {
        if (days > 0L) add("${days}d")
        if (hours > 0L) add("${hours}h")
        if (minutes > 0L) add("${minutes}m")
        if (seconds > 0L || isEmpty()) add("${seconds}s")
    }
    return parts.joinToString(" ")
}

internal fun formatTimestamp(epochMillis: Long): String {
    // The US locale fixes the digits and zone text. The time zone is still the device default.
    return SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss.SSS z",
        Locale.US,
    ).format(Date(epochMillis))
}

private fun formatDateTime(epochMillis: Long): String {
    // Both the format and the time zone follow the device's defaults.
    return DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM,
        DateFormat.MEDIUM,
    ).format(Date(epochMillis))
}

internal fun tryLaunch(context: Context, intent: Intent, label: String): Boolean {
    // Returns true only when startActivity returns without throwing. A missing handler and any
    // other exception, such as a SecurityException, both return false after logging.
    return try {
        context.startActivity(intent)
        logDebug("launch success label=$label data=${intent.data}")
        true
    } catch (_: ActivityNotFoundException) {
        logDebug("launch not found label=$label data=${intent.data}")
        false
    } catch (error: Exception) {
        logDebug("launch failed label=$label data=${intent.data} error=${error::class.java.simpleName}")
        false
    }
}

fun openStore(context: Context) {
    logDebug("openStore package=${context.packageName}")
    // The market URI is tried first, and the Play web page only if no app handles it.
    val uri = Uri.parse("market://details?id=${context.packageName}")
    if (tryLaunch(context, Intent(Intent.ACTION_VIEW, uri), "market")) return

    val webUri = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
    if (tryLaunch(context, Intent(Intent.ACTION_VIEW, webUri), "web")) return

    // The toast appears only after both launches have failed.
    Toast.makeText(
        context,
        R.string.app_rater_unable_to_open_store,
        Toast.LENGTH_SHORT,
    ).show()
    logDebug("openStore failed package=${context.packageName}")
}
