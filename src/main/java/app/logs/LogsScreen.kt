/*
 * Draws the logs route from LogViewModel's state: a spinner while the list loads, a message with a
 * reload button when no files were found, the tappable file list, or the text of the open file.
 * The view model owns all the state. The screen only reads uiState and calls loadFiles, openFile
 * and closeFile. Tapping a name reads that file in the background, and its text replaces the list
 * once the state update arrives.
 */
@file:JvmName("LogComposables")

package app.logs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import net.zalrenor.chuongchanhniem.R

/** The "logs" route: the log files, and the text of the one tapped. Back closes an open file first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogsScreen(onBack: () -> Unit, viewModel: LogViewModel = hiltViewModel()) {
    // Every new LogListingUiState from the view model recomposes the whole screen, so each branch
    // below always reflects the latest listing and selection.
    val state by viewModel.uiState.collectAsState()
    // Enabled only while a file is open, so system back first returns to the list. With no file
    // open, the press passes on to the navigation host.
    BackHandler(enabled = state.selected != null) { viewModel.closeFile() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.selected?.name ?: stringResource(R.string.app_logs)) },
                navigationIcon = {
                    IconButton(onClick = { if (state.selected != null) viewModel.closeFile() else onBack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        val modifier = Modifier.fillMaxSize().padding(padding)
        // Order matters. Loading beats every other case, and an empty list is checked before the
        // selection. A reload started while a file is open therefore shows the spinner until the
        // listing finishes.
        when {
            state.isLoading -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.files.isEmpty() -> Column(
                modifier.padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Shown when the log directory held no file starting with a category prefix and a
                // dash, or listFiles returned null.
                Text(stringResource(R.string.no_log_files_found), style = MaterialTheme.typography.bodyLarge)
                Spacer(Modifier.height(12.dp))
                // loadFiles raises isLoading at once, so the spinner replaces this message until
                // the background listing completes.
                Button(onClick = viewModel::loadFiles) { Text(stringResource(R.string.reload)) }
            }
            // openFile sets selected and content in one update, so the name in the bar and the
            // text always belong to the same file. A file that fails to read shows as empty text.
            state.selected != null -> Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                // A monospaced font keeps the characters of successive log rows in the same
                // columns.
                Text(state.content, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
            }
            else -> LazyColumn(modifier) {
                // Rows arrive newest first because the view model sorts them by last-modified
                // time. A tap starts an IO read, and the row list stays visible until that read
                // publishes.
                items(state.files) { item ->
                    Text(
                        item.name,
                        Modifier.fillMaxWidth().clickable { viewModel.openFile(item) }.padding(16.dp),
                    )
                    HorizontalDivider()
                }
            }
        }
    }
}
