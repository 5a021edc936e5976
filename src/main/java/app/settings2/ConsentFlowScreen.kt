package app.settings2

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AdController
import app.ui.widgets.logoHeader

/** The "ad-consent-flow" route: the logo while consent is asked, then [onDone]. */
@Composable
fun ConsentFlowScreen(adController: AdController, onDone: () -> Unit, viewModel: ConsentViewModel = hiltViewModel()) {
    val activity = LocalContext.current as Activity
    LaunchedEffect(viewModel) { viewModel.start(activity, adController, onDone) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { logoHeader() }
}
