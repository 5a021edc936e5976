/*
 * Builds the host activity's Compose content in two passes chosen by kind. Kind 0 draws a
 * full-size Surface in the theme background and recurses with kind 1. Kind 1 sets up navigation,
 * picks the exit-dialog texts, and sends back presses on the main route to that dialog. It also
 * relaunches navigation when isRunning changes and exposes a NavigationAction to MainNavHost
 * through LocalActionHolder.
 */
package app.host

import app.settings2.ActionHolder
import actions.LocalActionHolder
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import ad.helper2.AdExitConfirmationDialogConfig
import exitdialog.showExitConfirmation
import navigation.NavigationAction
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import schedule.AppSettings
import ui.MainNavHost

class HostContentLambda(
    private val activity: MainHostActivity,
    private val settings: AppSettings,
    private val isRunning: Boolean,
    private val state: State<*>,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val containerColor = MaterialTheme.colorScheme.background

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = containerColor,
                ) {
                    // The constructor arguments stay the same and only kind changes, so the else
                    // branch renders inside this Surface.
                    HostContentLambda(
                        activity = activity,
                        settings = settings,
                        isRunning = isRunning,
                        state = state,
                        kind = 1,
                    ).invoke()
                }
            }
            else -> {
                val navController = rememberNavController()
                val showExitDialog = remember { mutableStateOf(false) }
                // Both values are State, so a destination change or an ad-free change recomposes
                // this block and re-evaluates the back handler's enabled flag.
                val backStackEntry = navController.currentBackStackEntryAsState()
                val subscriptionManager = activity.subscriptionManager
                val isAdFree = subscriptionManager.adFreeFlow.collectAsStateWithLifecycle()
                // Title, message and both labels pick the running or stopped resource from
                // settings.isRunning, not the isRunning parameter; only the running title inserts
                // the app name.
                val title = when {
                    settings.isRunning -> stringResource(
                        R.string.exit_confirmation_running_title,
                        stringResource(R.string.app_name),
                    )

                    else -> stringResource(
                        R.string.exit_confirmation_stopped_title,
                    )
                }
                val message = when {
                    settings.isRunning -> stringResource(
                        R.string.exit_confirmation_running_message,
                    )

                    else -> stringResource(
                        R.string.exit_confirmation_stopped_message,
                    )
                }
                val stayText = when {
                    settings.isRunning -> stringResource(
                        R.string.exit_confirmation_running_stay,
                    )

                    else -> stringResource(
                        R.string.exit_confirmation_stopped_stay,
                    )
                }
                val exitText = when {
                    settings.isRunning -> stringResource(
                        R.string.exit_confirmation_running_exit,
                    )

                    else -> stringResource(
                        R.string.exit_confirmation_stopped_exit,
                    )
                }
                val config = AdExitConfirmationDialogConfig(
                    title = title,
                    message = message,
                    stayLabel = stayText,
                    exitLabel = exitText,
                )
                // This is null while the back stack has no entry, which leaves matches false and
                // the back handler disabled.
                val currentRoute = backStackEntry.value?.destination?.route
                // Example: on "main" with ad-free true and settings running, the handler is off
                // and back behaves normally; if either is false, back opens the dialog, and the
                // handler turns off while the dialog shows.
                val matches = currentRoute == "main"

                // Back on the main screen opens the exit confirmation instead of leaving
                BackHandler(
                    enabled = matches && (!isAdFree.value || !settings.isRunning) && !showExitDialog.value,
                    onBack = { showExitDialog.value = true },
                )
                // Keyed on isRunning: a change cancels the running block and starts a new one with
                // the new value.
                LaunchedEffect(isRunning) {
                    // The block runs in this effect's scope, so it is cancelled when isRunning
                    // changes or this branch leaves composition.
                    LaunchNavigationBlock(isRunning, navController).invoke(this)
                }
                // The same NavigationAction is reused across recompositions until activity or
                // navController changes.
                val hostAction = remember(activity, navController) {
                    NavigationAction(activity, navController)
                }
                // A new ActionHolder wrapper is built on each recomposition around the remembered
                // hostAction.
                CompositionLocalProvider(LocalActionHolder provides ActionHolder(hostAction)) {
                    MainNavHost(navController, activity, state)
                }
                // Dismissing the dialog clears the flag; choosing exit calls finishAndRemoveTask,
                // which finishes the activity and removes its task.
                showExitConfirmation(
                    activity.adSystem,
                    showExitDialog.value,
                    { showExitDialog.value = false },
                    activity::finishAndRemoveTask,
                    config,
                )
            }
        }
    }

}
