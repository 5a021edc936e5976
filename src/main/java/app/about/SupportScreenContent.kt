/*
 * Builds two sections of the about screen, a support block and a privacy links list. The support
 * block stacks an explanation, a right-aligned support text button and a full-width ads toggle
 * whose color and label both follow the premium flag. The callbacks only go to onClick, so the
 * caller decides what a tap does. The privacy list always shows the policy entry, and shows the
 * settings entry with a divider before it only when asked.
 */
package app.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings2.SettingDivider
import app.settings2.SettingIcon
import app.settings2.SettingItem
import net.zalrenor.chuongchanhniem.R

@Composable
fun SupportScreenContent(onSupport: () -> Unit, onToggleAds: () -> Unit, premium: Boolean) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment =
            Alignment.Start){

            // Copies the current content color at 85% alpha, dimming the text without choosing a
            // new color.
            Text(stringResource(R.string.about_support_dev_content),
            color = LocalContentColor.current.copy(alpha = 0.85f),
            style = MaterialTheme.typography.bodyMedium

            )
            Spacer(Modifier.height(20.dp))

               // This align comes from ColumnScope and overrides the column's Start alignment for
               // this one button.
               TextButton(
                    onClick = onSupport,
                    modifier = Modifier.align(Alignment.End)
                    ){ SupportDevButtonContent() }

                    Spacer(Modifier.height(8.dp))
                    Button(
                        onClick = onToggleAds,
                        modifier = Modifier.fillMaxWidth(),
                        // Green while ads are disabled, orange otherwise
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (premium) Color(0xFF638C61) else Color(0xFFFF5722),
                            contentColor = Color.White
                        )
                    ) {
                        // Uses the same premium flag as the container color, so the label and the
                        // color change together.
                        SupportButtonLabel(premium)
                    }
        }
}

@Composable
fun PrivacyLinksContent(onPrivacyPolicy: () -> Unit, showPrivacySettings: Boolean, onPrivacySettings: () -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        SettingItem(SettingIcon.PrivacyPolicy, stringResource(R.string.privacy_policy), null, onPrivacyPolicy)
        // The divider sits inside the condition, so no separator is left trailing when the second
        // entry is hidden.
        if (showPrivacySettings) {
            SettingDivider()
            SettingItem(SettingIcon.PrivacySettings, stringResource(R.string.privacy_settings), null, onPrivacySettings)
        }
    }
}
