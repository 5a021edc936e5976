package exitdialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import ad.helper2.AdExitConfirmationDialogConfig
import app.ads.AdController

/** The confirmation shown on Back at main: stay, or leave the app. */
@Composable
fun showExitConfirmation(
    adSystem: AdController,
    show: Boolean,
    onDismiss: () -> Unit,
    onExit: () -> Unit,
    config: AdExitConfirmationDialogConfig,
) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(config.title) },
        text = { Text(config.message) },
        confirmButton = { TextButton(onClick = onExit) { Text(config.exitLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(config.stayLabel) } },
    )
}
