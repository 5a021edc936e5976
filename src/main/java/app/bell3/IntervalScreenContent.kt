/*
 * Builds one scrolling screen from a MainUiState snapshot and a set of callbacks, and holds no
 * state of its own. The class only stores these values and passes them on. Invoking it with the
 * scaffold's padding draws a background and then a vertical column: header, option selector,
 * toggle row, settings section, an optional divider and a footer. Every shown value is read from
 * screenState, and every action goes straight to the component it was handed to. Changes in
 * behaviour therefore belong in the callbacks the caller supplies.
 */
package app.bell3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.IntervalFooter
import app.components.IntervalHeader
import app.components.IntervalSettingsSection
import app.components.OptionSelector
import app.components.ToggleRow
import app.format.formatStatus
import app.theme.ScreenBackground

/**
 * All fields are vals that are read only inside invoke, so a changed state reaches the screen only
 * through an instance built with it.
 */
internal class IntervalScreenContent(
    private val screenState: MainUiState,
    private val onBackClick: () -> Unit,
    private val onStartClick: (Int) -> Unit,
    private val onStopClick: (Boolean) -> Unit,
    private val onIntervalChange: () -> Unit,
    private val onToggleChime: () -> Unit,
    private val onToggleMiniMeditation: () -> Unit,
    private val onToggleOption: () -> Unit,
    private val onResetClick: () -> Unit,
    private val onSaveClick: () -> Unit,
    private val onCancelClick: () -> Unit,
    private val viewModel: IntervalSettingsState,
    private val onCloseClick: (Boolean) -> Unit,
    private val onHelpClick: (Boolean) -> Unit,
    private val onPlayClick: (Boolean) -> Unit,
    private val onPauseClick: (Boolean) -> Unit,
    private val onSkipClick: (Boolean) -> Unit,
    private val onRetryClick: (Boolean) -> Unit,
    private val onShareClick: (Boolean) -> Unit,
    private val onLinkClick: (Boolean) -> Unit,
    private val onInfoClick: (Boolean) -> Unit,
    private val onAboutClick: () -> Unit,
    private val onRateClick: () -> Unit,
    private val onFeedbackClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // The Box stacks ScreenBackground behind the column as a sibling, so the background fills
        // the area and does not scroll with the content.
        Box(Modifier.fillMaxSize()) {
            ScreenBackground()
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 28.dp)
            ) {
                IntervalHeader(
                    screenState.headerTitle,
                    screenState.headerSubtitle,
                    formatStatus(screenState.headerStatus),
                    onBackClick
                )
                // The selector gets a null first argument, the options list, the selected id and
                // onStartClick as its Int callback.
                OptionSelector(null, screenState.options, screenState.selectedOptionId, onStartClick)
                ToggleRow(screenState.isToggleChecked, onStopClick)
                // isCompactLayout is passed here separately from screenState, and it also decides
                // below whether the divider appears.
                IntervalSettingsSection(
                    screenState,
                    onIntervalChange,
                    onToggleChime,
                    onToggleMiniMeditation,
                    onToggleOption,
                    onResetClick,
                    onSaveClick,
                    screenState.isCompactLayout,
                    onCancelClick,
                    viewModel,
                    onCloseClick,
                    onHelpClick,
                    onPlayClick,
                    onPauseClick,
                    onSkipClick,
                    onRetryClick,
                    onShareClick,
                    onLinkClick,
                    onInfoClick
                )
                Spacer(Modifier.height(14.dp))
                // In compact layout the divider is dropped but both 14dp spacers stay, which
                // leaves a 28dp gap. Otherwise the divider sits between the spacers, inset 16dp on
                // each side.
                if (!screenState.isCompactLayout) {
                    HorizontalDivider(Modifier.fillMaxWidth().padding(horizontal = 16.dp))
                }
                Spacer(Modifier.height(14.dp))
                IntervalFooter(
                    screenState.footerState,
                    onAboutClick,
                    onRateClick,
                    onFeedbackClick,
                    onPrivacyClick
                )
            }
        }
    }
}
