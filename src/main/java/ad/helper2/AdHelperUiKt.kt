@file:JvmName("AdHelperUiKt")

package ad.helper2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import app.ads.AdController
import app.ads.AdHost
import app.ads.ConsentUpdateFunction
import net.zalrenor.chuongchanhniem.R

/**
 * The consent flow's onboarding inform dialog. [onChange] runs the consent request and calls back
 * once it has answered; where the answer leaves the inform step to show (ads may run, no form is
 * needed, the user was not informed yet), [title] and [description] show until the user continues,
 * which records "ad_informed" and completes the onboarding. Otherwise, and after that, [action]
 * goes on. The splash passes false for [isBusy] (the continue button waits while it is true) and
 * for [consentState].
 */
@Composable
fun showConsentFlow(
    host: AdHost,
    title: String,
    isBusy: Boolean,
    onChange: (() -> Unit) -> Unit,
    action: () -> Unit,
    consentState: Boolean,
    modifier: Modifier,
    description: String,
) {
    val controller = host as AdController
    var answered by remember { mutableStateOf(false) }
    LaunchedEffect(controller) { onChange { answered = true } }
    if (!answered) return
    val state by controller.store.state.collectAsState()
    if (!state.runtimeState.suppressionState.showsInformStep) {
        LaunchedEffect(Unit) { action() }
        return
    }
    Box(modifier, contentAlignment = Alignment.Center) {
        ElevatedCard(Modifier.padding(24.dp)) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(title, style = MaterialTheme.typography.titleLarge)
                Text(description)
                Button(
                    onClick = {
                        controller.adPrefs.prefs.edit { putBoolean("ad_informed", true) }
                        controller.store.dispatch(ConsentUpdateFunction(false, false))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isBusy,
                ) {
                    Text(stringResource(R.string.ok))
                }
            }
        }
    }
}
