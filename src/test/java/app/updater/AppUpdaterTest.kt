/*
 * Runs the app update check against Play's FakeAppUpdateManager, then checks which dialog state it
 * picks and what it stores in the default-named shared preferences. check builds a new
 * AppUpdaterCheckNow on each call with a launcher that does nothing and a fresh dialog state, runs
 * it blocking, and returns the dialog state it set. A manager passed to two calls carries a
 * flexible download from the first check into the second.
 */
package app.updater

import android.app.Application
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityOptionsCompat
import app.compose
import app.idle
import app.texts
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import updater.AppUpdaterGa4Tracker

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdaterTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    /**
     * A field, so every check in one test writes to this same status.
     */
    private val installStatus = mutableStateOf<AppUpdateStatus?>(AppUpdateStatus.IDLE)

    private fun check(
        remote: String,
        manager: FakeAppUpdateManager = FakeAppUpdateManager(context),
        experience: UpdatePresentation = UpdatePresentation.STORE_REDIRECT,
    ): UpdateDialogState? {
        val dialog = mutableStateOf<UpdateDialogState?>(null)
        val config = AppUpdaterUiConfig("Bell", remoteVersion = remote, experience = experience)
        // The launcher ignores launch requests, so no activity opens; the fake manager tracks the
        // update flow itself.
        val launcher = object : ActivityResultLauncher<IntentSenderRequest>() {
            override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) = Unit
            override fun unregister() = Unit
            override val contract = ActivityResultContracts.StartIntentSenderForResult()
        }
        runBlocking {
            AppUpdaterCheckNow(
                AppUpdater(manager), config, config, launcher, AppUpdateChecker, context, dialog,
                mutableStateOf(null), prefs, AppUpdaterGa4Tracker(), installStatus, mutableStateOf(true),
            ).run()
        }
        return dialog.value
    }

    @Test
    fun newerRemoteVersionShowsTheUpdateDialogAndAnEqualOneDoesNot() {
        // 11.4.1 counts as equal to the installed version, so no dialog appears and nothing is
        // stored. A patch bump to 11.4.2 gives an optional dialog and a minor bump to 11.5.0 a
        // forced one, and each shown dialog records its type and version.
        assertNull(check("11.4.1"))
        assertNull(prefs.getString("app_updater_last_shown_type", null))
        assertEquals(UpdateDialogState.OPTIONAL, check("11.4.2"))
        assertEquals("optional", prefs.getString("app_updater_last_shown_type", null))
        assertEquals(UpdateDialogState.FORCE, check("11.5.0"))
        assertEquals("11.5.0", prefs.getString("app_updater_last_shown_version", null))
    }

    @Test
    fun flexibleUpdateRunsThroughPlayAndAsksForARestartOnceDownloaded() {
        val manager = FakeAppUpdateManager(context).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        // In flexible mode the check opens Play's confirmation instead of a dialog of its own, and
        // it marks the install PENDING.
        assertNull(check("11.4.2", manager, UpdatePresentation.IN_APP_FLEXIBLE))
        assertTrue(manager.isConfirmationDialogVisible)
        assertEquals(AppUpdateStatus.PENDING, installStatus.value)
        // These calls walk the fake download through acceptance, start and completion. The next
        // check on the same manager then asks for a restart.
        manager.userAcceptsUpdate()
        manager.downloadStarts()
        manager.downloadCompletes()
        assertEquals(UpdateDialogState.RESTART, check("11.4.2", manager, UpdatePresentation.IN_APP_FLEXIBLE))
    }

    @Test
    fun forcedUpdateBlocks() {
        // Remote version 12.0.0 makes the debug section show a forced dialog. After back is
        // pressed and the looper idled, the dialog must still be showing.
        compose { DebugUpdateStatusSection(AppUpdaterUiConfig("Bell", remoteVersion = "12.0.0")) }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.onBackPressed()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals("force", prefs.getString("app_updater_last_shown_type", null))
    }

    @Test
    fun debugScreenShowsTheStoredState() {
        // saveLastChoice stores the choice and version that the debug screen then lists.
        saveLastChoice(prefs, AppUpdaterGa4Tracker(), "11.5.0", UpdateType.FORCE, UpdateChoice.UPDATE)
        val texts = compose { UpdaterDebugScreen(onBack = {}) }.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("update", "11.5.0")))
    }
}
