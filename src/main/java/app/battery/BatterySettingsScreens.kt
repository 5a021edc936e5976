/*
 * Compose screens for battery settings: SettingsScreen and BatteryOptionsScreen each get a Hilt
 * view model, collect its uiState with lifecycle awareness and pass that snapshot to a content
 * composable. BatteryOptionsScreen turns outside actions into remembered callbacks. Each one first
 * calls onExternalFlowLaunched and then opens a system settings screen or a web page. Dismissing
 * the warning goes back to the view model. DeviceWarningBadge loads an SVG badge through Coil and
 * falls back to the name as text.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.battery.viewmodel.AppState
import app.battery.viewmodel.BatteryState
import app.battery.viewmodel.BatteryStateInfo
import app.power.BatteryTip
import app.ui.widgets.ScreenBackground
import coil.compose.SubcomposeAsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

@Composable
fun SettingsScreen(onNavigateBack: () -> Unit, state: BatteryState = hiltViewModel()) {
	// collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so this
	// screen recomposes with values delivered while it is visible.
	val uiState by state.uiState.collectAsStateWithLifecycle()
	val context = LocalContext.current
	Box(modifier = Modifier.fillMaxSize()) {
		// The background is drawn first so it sits under the Scaffold, and the Scaffold's
		// transparent container colour lets it show through.
		ScreenBackground()
		Scaffold(
			topBar = { BatterySettingsTopBar(onNavigateBack = onNavigateBack) },
			containerColor = Color.Transparent
		) { padding ->
			BatterySettingsContent(state, onNavigateBack, uiState, context, padding)
		}
	}
}

@Composable
fun BatteryOptionsScreen(
	onBackClick: () -> Unit,
	screenModel: Any?,
	onExternalFlowLaunched: () -> Unit,
	onOpenDeviceSpecificWarningsClick: () -> Unit,
	info: BatteryStateInfo = hiltViewModel()
) {
	val context = LocalContext.current
	val uiState: AppState = info.uiState.collectAsStateWithLifecycle().value
	// remember keyed on the callback and context keeps one lambda across recompositions and
	// rebuilds it only when either key changes.
	val onOpenAppSettingsClick = remember(onExternalFlowLaunched, context) {
		{
			// The caller is told before the launch, so it has been told even if startActivity
			// throws.
			onExternalFlowLaunched()
			// FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity,
			// and the package URI opens this app's own details page.
			context.startActivity(
				Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			)
		}
	}
	val onOpenBatterySettingsClick = remember(onExternalFlowLaunched, context) {
		{
			onExternalFlowLaunched()
			context.startActivity(
				Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			)
		}
	}
	// This callback is keyed on info alone because dismissing needs neither the context nor the
	// external-flow callback.
	val onDismissBatteryWarningClick = remember(info) {
		{ info.dismissBatteryWarning() }
	}
	val onOpenBatteryGuideClick = remember(onExternalFlowLaunched, context) {
		{
			onExternalFlowLaunched()
			context.startActivity(
				Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/"))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			)
		}
	}
	BatteryOptionsContent(
		uiState,
		screenModel,
		onBackClick,
		onOpenAppSettingsClick,
		onOpenBatterySettingsClick,
		onDismissBatteryWarningClick,
		onOpenBatteryGuideClick,
		onOpenDeviceSpecificWarningsClick
	)
}

@Composable
fun BatteryOptionsContent(
	state: AppState,
	screenModel: Any?,
	onBackClick: () -> Unit,
	onOpenAppSettingsClick: () -> Unit,
	onOpenBatterySettingsClick: () -> Unit,
	onDismissBatteryWarningClick: () -> Unit,
	onOpenBatteryGuideClick: () -> Unit,
	onOpenDeviceSpecificWarningsClick: () -> Unit
) {
	Surface(
		modifier = Modifier.fillMaxSize(),
		color = MaterialTheme.colorScheme.background
	) {
		BatteryOptionsBody(state, onBackClick, onOpenBatterySettingsClick, onOpenDeviceSpecificWarningsClick)
	}
}

// Shows the device maker's badge from dontkillmyapp.com as an SVG image.
@Composable
fun DeviceWarningBadge(info: BatteryTip, context: Context) {
	// The id is joined straight to the suffix with no separator, so id "abc" gives
	// ".../badge/abc3.svg".
	val url = "https://dontkillmyapp.com/badge/" + info.id + "3.svg"
	val request = ImageRequest.Builder(context)
		.data(url)
		.decoderFactory(SvgDecoder.Factory())
		.crossfade(100)
		.build()
	SubcomposeAsyncImage(
		model = request,
		contentDescription = info.name,
		modifier = Modifier.size(24.dp, 32.dp),
		loading = { Text(text = info.name) },
		error = { Text(text = info.name) },
		contentScale = ContentScale.FillHeight
	)
}
