/*
 * Three Compose text labels, each choosing between two string resources from one Boolean; only the
 * premium plus label adds bold weight and the titleMedium style, while the others take the
 * surrounding text style.
 */
package app.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import net.zalrenor.chuongchanhniem.R

/**
 * Button labels whose text depends on an on/off state.
 */
@Composable
fun RowScope.SupportButtonLabel(premium: Boolean) {
    // True shows the disable-ad text and false shows the enable-ad text.
    Text(stringResource(if (premium) R.string.support_disable_ad else R.string.support_enable_ad))
}

@Composable
fun RowScope.PreviewSoundButtonLabel(isPreviewing: Boolean) {
    Text(stringResource(if (isPreviewing) R.string.stop_preview else R.string.preview_sound))
}

@Composable
fun RowScope.PremiumPlusButtonLabel(enabled: Boolean) {
    Text(
        stringResource(
            if (enabled) R.string.premium_plus_features_disable
            else R.string.premium_plus_features_enable
        ),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}
