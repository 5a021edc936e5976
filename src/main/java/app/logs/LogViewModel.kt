package app.logs

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LogCategory
import app.logging.TelemetryLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** One log file of the FLOW or SCHEDULE category. */
data class LogFileItem(val name: String, val file: File)

/** The logs screen: the files found, and the text of the one that is open. */
data class LogListingUiState(
    val isLoading: Boolean = true,
    val files: List<LogFileItem> = emptyList(),
    val selected: LogFileItem? = null,
    val content: String = "",
)

/** Lists the files that TelemetryLogger writes, newest first, and reads the one the user opens. */
class LogViewModel(private val context: Context) : ViewModel() {
    private val _uiState = MutableStateFlow(LogListingUiState())
    val uiState: StateFlow<LogListingUiState> = _uiState.asStateFlow()

    init {
        loadFiles()
    }

    fun loadFiles() {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val prefixes = LogCategory.values().map { it.filePrefix + "-" }
            val files = TelemetryLogger.getLogDirectory(context).listFiles().orEmpty()
                .filter { file -> file.isFile && prefixes.any { file.name.startsWith(it) } }
                .sortedByDescending { it.lastModified() }
                .map { LogFileItem(it.name, it) }
            _uiState.update { it.copy(isLoading = false, files = files) }
        }
    }

    fun openFile(item: LogFileItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val text = runCatching { item.file.readText() }.getOrDefault("")
            _uiState.update { it.copy(selected = item, content = text) }
        }
    }

    fun closeFile() {
        _uiState.update { it.copy(selected = null, content = "") }
    }
}
