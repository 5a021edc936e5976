package app.updater

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.zalrenor.chuongchanhniem.R

/**
 * Route "app-updater-debug": the last prompt and choice stored, with the update status section
 * that runs a check and shows its dialogs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdaterDebugScreen(onBack: () -> Unit) {
    val config = AppUpdaterUiConfig(appName = stringResource(R.string.app_name))
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_updater_debug_view)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            DebugLastPromptSection(config, Modifier)
            DebugUpdateStatusSection(config)
        }
    }
}
