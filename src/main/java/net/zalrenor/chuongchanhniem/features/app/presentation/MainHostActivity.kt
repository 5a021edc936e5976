package net.zalrenor.chuongchanhniem.features.app.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.about.AboutScreen
import app.about.firstInstallTime
import app.ads.AdController
import app.analytics.UserPropertyLogger
import app.chime.settings.DiagnosticsViewModel
import app.host.HostContentLambda
import app.host.ObserveSettingsOnStartBlock
import app.host.RepeatOnStartedFlowBlock
import app.host.SyncSupportedUserBlock
import app.settings.ObserveSettingsUseCase
import app.splash.SplashAdViewModel
import app.theme.AppTheme
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import premium.AdFreeManager
import activity.ActivityInjector
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.app.CCNApplication

/**
 * The launcher activity: the app's theme over the navigation host, with the settings and UI
 * events followed while it is started. The bell notification opens it too.
 */
class MainHostActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // View models come from the view-model component's slots (app/di).
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    lateinit var observeSettingsUseCase: ObserveSettingsUseCase
    lateinit var userPropertyManager: UserPropertyLogger
    lateinit var subscriptionManager: AdFreeManager
    lateinit var adSystem: AdController

    val mainViewModel: SplashAdViewModel by viewModels()
    val viewModel: DiagnosticsViewModel by viewModels()

    /** A route the host is asked to open, from the splash's events. */
    val hostStateFlow = MutableStateFlow<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as ActivityInjector).injectMainHostActivity(this)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { ObserveSettingsOnStartBlock(this@MainHostActivity).invoke(this) }
        lifecycleScope.launch { RepeatOnStartedFlowBlock(this@MainHostActivity).invoke(this) }
        // A supported user is one who holds the ad-free entitlement.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subscriptionManager.adFreeFlow.collect { SyncSupportedUserBlock(this@MainHostActivity).invoke(it) }
            }
        }
        setContent {
            val systemDark = isSystemInDarkTheme()
            val settings by observeSettingsUseCase.repository.settingsFlow.collectAsStateWithLifecycle()
            val isActive = viewModel.uiState.collectAsStateWithLifecycle().value.isRunning
            val hostState = hostStateFlow.collectAsState()
            // 0 = light, 1 = dark, anything else follows the system
            val darkTheme = when (settings.nightMode) {
                0 -> false
                1 -> true
                else -> systemDark
            }
            AppTheme(darkTheme, settings.themeColor) {
                HostContentLambda(this, settings, isActive, hostState, 0).invoke()
                // The rating prompt and the update check, over the host's content.
                val remoteConfig = (application as CCNApplication).component.binding3.get()
                AboutScreen(getString(R.string.app_name), firstInstallTime(), packageName, remoteConfig)
            }
        }
    }
}
