/*
 * Wraps the top-level checkNow function in a no-argument callable, so a caller can hold it as a
 * plain () -> Unit with all of its inputs captured when the object is built.
 */
package app.updater

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class AppUpdaterCheckNowReference(
    private val scope: CoroutineScope,
    private val dialogConfig: MutableState<UpdateDialogState?>,
    private val remoteVersionHolder: MutableState<String?>,
    private val coordinator: PlayInAppUpdateCoordinator,
    private val uiConfig: AppUpdaterUiConfig,
    private val updateLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val checker: AppUpdaterChecker,
    private val context: Context,
    private val installStatusHolder: MutableState<InstallStatus?>,
    private val isCheckingHolder: MutableState<Boolean>,
    private val preferences: SharedPreferences,
    private val ga4Tracker: AppUpdaterGa4Tracker,
    private val dialogStateHolder: MutableState<UpdateDialogState?>
) :
    () -> Unit {
    /**
     * Forwards every captured value on each call. The arguments after checker are positional, so
     * they rely on checkNow's parameter order, and reordering either side breaks the call.
     * dialogConfig and dialogStateHolder have the same type but are passed as separate arguments.
     */
    override fun invoke() = checkNow(
        scope = scope,
        dialogConfig = dialogConfig,
        remoteVersionHolder = remoteVersionHolder,
        coordinator = coordinator,
        uiConfig = uiConfig,
        updateLauncher = updateLauncher,
        checker = checker,
        context,
        installStatusHolder,
        isCheckingHolder,
        preferences,
        ga4Tracker,
        dialogStateHolder
    )
}
