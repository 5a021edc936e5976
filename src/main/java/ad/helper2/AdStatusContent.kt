/*
 * Draws the privacy and ads status screen from a PrivacyAndAdsUiModel: an icon, two titled cards
 * holding the model's status texts, and up to two buttons chosen by the model's flags. The
 * constructor stores what the screen needs, and calling the instance as a function during
 * composition draws it. Texts are looked up through the stored context.
 */
package ad.helper2

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ads.AdHost
import net.zalrenor.chuongchanhniem.R

class AdStatusContent(
    val modifier: Modifier,
    val containerColor: Color,
    val context: Context,
    val uiModel: PrivacyAndAdsUiModel,
    val activity: Activity,
    val onManagePrivacyChoices: () -> Unit,
    val adHost: AdHost,
    val onGoPremium: (() -> Unit)?
) {

    @Composable
    operator fun invoke() {
        // Modifier order matters: background comes before verticalScroll so the color fills the
        // whole viewport, and padding comes after it so the inset scrolls with the content.
        // rememberScrollState keeps the scroll position across recompositions.
        Column(
            this.modifier
                .fillMaxSize()
                .background(
                    containerColor,
                    RectangleShape
                )
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(4.dp))
            gdprIcon(
                modifier = Modifier.height(250.dp)
                    .padding(
                        24.dp
                    )
            )
            Spacer(Modifier.height(8.dp))
            sectionTitle(
                context.getString(R.string.ad_helper_ads_status)
            ) {
                Text(uiModel.adsStatusText)
            }
            Spacer(Modifier.height(24.dp))
            sectionTitle(
                context.getString(R.string.ad_helper_free_access)
            ) {
                Text(uiModel.accessStatusText)
            }
            Spacer(Modifier.height(24.dp))
            // The outlined privacy-choices button is shown only when the model asks for it, and
            // its clicks go straight to onManagePrivacyChoices.
            if (uiModel.showsManagePrivacyChoicesButton) {
                styledButton(
                    AdButtonStyle.OUTLINED,
                    modifier = Modifier.fillMaxWidth(),
                    text = context.getString(R.string.ad_helper_manage_privacy_choices),
                    onClick = onManagePrivacyChoices
                )
            }
            val onGoPremium = onGoPremium
            // This button needs both the model flag and a non-null callback, so a null onGoPremium
            // hides it even when showsUpgradeButton is true. The local copy is the checked value
            // that is passed as onClick.
            if (uiModel.showsUpgradeButton && onGoPremium != null) {
                styledButton(
                    text = context.getString(R.string.ad_helper_declined_go_premium),
                    style = AdButtonStyle.PROMINENT,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onGoPremium
                )
            }
        }
    }
}
