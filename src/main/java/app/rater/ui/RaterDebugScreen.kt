/*
 * Shows the app-rater debug panel under a top bar whose back arrow calls onBack. The panel
 * receives a config built from the app's name string with preferencesName left null, plus the
 * scaffold's inner padding, so its content starts below the bar rather than under it.
 */
package app.rater.ui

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

/** Route "app-rater-debug": the stored rating state under a top bar with back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RaterDebugScreen(onBack: () -> Unit) {
    // The inner padding the Scaffold passes to its content lambda goes straight to the panel's
    // modifier. Without it, the panel's first rows would be drawn beneath the TopAppBar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_rater_debug_view)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        AppRaterDebugPanel(
            AppRaterUiConfig(appName = stringResource(R.string.app_name), preferencesName = null),
            Modifier.padding(padding),
        )
    }
}
