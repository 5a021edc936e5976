/*
 * Emits one fixed piece of Compose UI, picked by the integer given at construction, each time the
 * object is invoked from composition. Most cases show a single localized label, and two of them
 * set colour, weight and style. Case 8 instead builds a full-screen box from the padding passed
 * in, placing a logo header and an update section with the app name. The function always returns
 * Unit, so callers rely only on what it emits into composition.
 */
package app.chime

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.widgets.logoHeader
import app.updater.AppUpdaterUiConfig
import app.updater.DebugLastPromptSection
import net.zalrenor.chuongchanhniem.R
import r0.t_2
import res.StringResources
import U.G2_2
import U.Y_2
import Y0.H_2

/** Button labels and the main screen content, chosen by [caseIndex]. */
class ActionLambdaDispatcher(val caseIndex: Int) {
    /**
     * Must run inside a composition, because every label is looked up through
     * StringResources.string with the current composer.
     */
    @Composable
    operator fun invoke(p1: Any?): Any {
        // Cases 0 to 25 are matched one by one, and any other index, negative or above 25, falls
        // to the else branch showing the battery-settings label. Several indices share a string:
        // cancel appears for ten of them (1, 6, 9, 10, 11, 13, 15, 16, 18, 20).
        when (caseIndex) {
            0 ->
                Text(StringResources.string(currentComposer, R.string.home_remove_ads))

            1 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            // Takes OK from the platform's android.R resources, whereas case 19 uses the app's own
            // R.string.ok.
            2 ->
                Text(StringResources.string(currentComposer, android.R.string.ok))

            // Cases 3 and 4 share the same fontWeight and style and differ only in text and colour
            // source.
            3 ->
                Text(
                    text = StringResources.string(currentComposer, R.string.premium_get_pro),
                    color = Y_2.a.current.b,
                    fontWeight = H_2.v,
                    style = G2_2.a.current.h,
                )

            4 ->
                Text(
                    text = StringResources.string(currentComposer, R.string.premium_support_btn),
                    color = t_2.f,
                    fontWeight = H_2.v,
                    style = G2_2.a.current.h,
                )

            5 ->
                Text(StringResources.string(currentComposer, R.string.premium_already_supported_restore))

            6 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            7 ->
                Text(StringResources.string(currentComposer, R.string.back))

            8 -> {
                // Only this case reads p1, and it must be a PaddingValues here; a null or any
                // other type makes the cast throw during composition.
                val p = p1 as PaddingValues
                // Box stacks its children in order, so the section is drawn after the logo header
                // and may overlap it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    logoHeader()
                    // The padding p is applied only to this section, so the header is not inset by
                    // it.
                    DebugLastPromptSection(
                        config =
                            AppUpdaterUiConfig(
                                appName = StringResources.string(currentComposer, R.string.app_name),
                            ),
                        modifier = Modifier.fillMaxSize().padding(p),
                    )
                }
            }

            9 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            10 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            11 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            12 ->
                Text(StringResources.string(currentComposer, R.string.custom))

            13 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            14 ->
                Text(StringResources.string(currentComposer, R.string.save))

            15 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            16 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            17 ->
                Text(StringResources.string(currentComposer, R.string.save))

            18 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            19 ->
                Text(StringResources.string(currentComposer, R.string.ok))

            20 ->
                Text(StringResources.string(currentComposer, R.string.cancel))

            21 ->
                Text(StringResources.string(currentComposer, R.string.share_app_android))

            22 ->
                Text(StringResources.string(currentComposer, R.string.share_app_ios))

            23 ->
                Text(
                    text = StringResources.string(currentComposer, R.string.more_info),
                    style = G2_2.a.current.o,
                )

            24 ->
                Text(
                    StringResources.string(currentComposer, R.string.dismiss_device_specific_warnings),
                )

            25 ->
                Text(
                    StringResources.string(currentComposer, R.string.device_specific_battery_warning_title),
                )

            else ->
                Text(StringResources.string(currentComposer, R.string.go_to_battery_settings))
        }
        // The Text or Box is emitted as a side effect of composition rather than returned, so the
        // result is Unit whichever case ran.
        return Unit
    }
}
