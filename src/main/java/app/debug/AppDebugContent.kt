/*
 * Picks one debug-screen element by integer index and renders it, passing the caller's onOpen
 * lambda as that element's click or open action. Indices 0 through 27 each map to a fixed
 * composable. These are icon or text buttons wrapping shared content lambdas, confirmDialog calls
 * titled from string resources, or a few composite layouts. Any other index, negatives included,
 * falls through to the battery-warning dialog.
 */
package app.debug

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.about.PaywallComposables
import app.chime.ChimeComponents
import app.settings2.ExternalFlowButton
import app.settings2.HourlyChimeScreen
import app.settings2.appUpdaterDebugContent
import app.settings2.bellItemContent
import app.settings2.cardItemContent
import app.settings2.colorPickerContent
import app.settings2.numericPickerContent
import app.settings2.plainPickerContent
import app.settings2.radioBtnGroupContent
import app.settings2.radioBtnListContent
import app.settings2.rectDrawableContent
import app.settings2.supporterOnlyActionContent
import app.settings2.timeInputContent
import app.ui.widgets.confirmDialog
import net.zalrenor.chuongchanhniem.R

/** Renders the debug screen part selected by [index]; [onOpen] is its click action. */
@Composable
fun AppDebugContent(index: Int, onOpen: () -> Unit) {
    // Kotlin's when matches by value, so listing 10 before 9 does not change which branch an index
    // reaches, and because each index appears once, no branch shadows another.
    when (index) {
        0 -> IconButton(onClick = onOpen, content = AppDebugComposables.loadingView)
        1 -> confirmDialog(stringResource(R.string.about_title), onOpen = onOpen)
        2 -> TextButton(
            onClick = onOpen,
            content = PaywallComposables.paywallFooter,
        )

        3 -> IconButton(onClick = onOpen, content = PaywallComposables.paywallLoading)
        4 -> confirmDialog(stringResource(R.string.bell_list), onOpen = onOpen)
        5 -> TextButton(onClick = onOpen, content = ChimeComponents.chimeBtnFooter)
        6 -> TextButton(onClick = onOpen, content = ChimeComponents.chimeBtnSettings)
        7 -> IconButton(onClick = onOpen, content = ChimeComponents.numericPicker)
        // Index 8 is the only branch that sets neutralText; the other dialog calls compile without
        // it, so that parameter has a default.
        8 -> confirmDialog(
            stringResource(R.string.premium_title),
            neutralText = "Back",
            onOpen = onOpen,
        )

        10 -> confirmDialog(stringResource(R.string.advanced_controls_title), onOpen = onOpen)
        // Index 9 passes a null title, so confirmDialog's title parameter must accept null.
        9 -> confirmDialog(null, onOpen = onOpen)
        11 -> {
            // Index 11 stacks the supporter-only notice above its action button; only the button
            // reacts to onOpen, the text is not clickable.
            Column {
                Text(stringResource(R.string.advanced_controls_supporter_only))
                IconButton(onClick = onOpen, content = supporterOnlyActionContent)
            }
        }

        12 -> HourlyChimeScreen(
            onOpen = onOpen,
        )

        13 -> confirmDialog(stringResource(R.string.app_rater_debug_view), onOpen = onOpen)
        14 -> {
            // Index 14 puts the updater dialog in the top bar and the updater debug content in the
            // body, and the transparent container lets whatever lies behind the Scaffold show
            // through.
            Scaffold(
                topBar = { confirmDialog(stringResource(R.string.app_updater_debug_view), onOpen = onOpen) },
                containerColor = Color.Transparent,
                content = appUpdaterDebugContent,
            )
        }

        15 -> ExternalFlowButton(
            onOpen = onOpen,
        )

        // Index 16 reuses the updater title from index 14's top bar but renders the dialog alone,
        // without the debug body.
        16 -> confirmDialog(stringResource(R.string.app_updater_debug_view), onOpen = onOpen)
        17 -> confirmDialog(stringResource(R.string.ad_helper_privacy_and_ads), onOpen = onOpen)
        18 -> IconButton(onClick = onOpen, content = timeInputContent)
        19 -> IconButton(onClick = onOpen, content = radioBtnListContent)
        20 -> IconButton(onClick = onOpen, content = plainPickerContent)
        21 -> IconButton(onClick = onOpen, content = cardItemContent)
        22 -> IconButton(onClick = onOpen, content = rectDrawableContent)
        23 -> IconButton(onClick = onOpen, content = colorPickerContent)
        24 -> IconButton(onClick = onOpen, content = numericPickerContent)
        25 -> IconButton(onClick = onOpen, content = radioBtnGroupContent)
        26 -> IconButton(onClick = onOpen, content = bellItemContent)
        // This title is a literal string rather than a string resource, so it is not localized.
        27 -> confirmDialog("Test overrides", onOpen = onOpen)
        else -> confirmDialog(stringResource(R.string.device_specific_battery_warning_title), onOpen = onOpen)
    }
}
