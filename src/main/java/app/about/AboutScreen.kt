/*
 * Builds the scrollable About page over a shared background. The page shows the logo, the app
 * name, the version, and a "made by" line parsed from HTML with clickable links. Below that come
 * feedback buttons for bug reports and feature requests, and then support and remove-ads sections
 * for users who are not premium. Links to other apps and to privacy settings close the page. The
 * only state it keeps is a remembered link listener, and every user action goes to a lambda that
 * the caller supplies.
 */
package app.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TextButton
import app.context.FeedbackDialog
import app.ui.widgets.ScreenBackground
import app.ui.widgets.SectionCard
import app.ui.widgets.SectionHeader
import net.zalrenor.chuongchanhniem.R

/**
 * The isPremium flag hides both the support section and the remove-ads section. The adsEnabled
 * value and onToggleAds are passed on unchanged to those two sections.
 */
@Composable
fun AboutScreen(
    paddingValues: PaddingValues,
    scrollState: ScrollState,
    isPremium: Boolean,
    onReportBug: () -> Unit,
    onRequestFeature: () -> Unit,
    onSupportDevelopment: () -> Unit,
    onOtherAppsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    showPaywall: MutableState<Boolean>,
    onPaywall: () -> Unit,
    onToggleAds: () -> Unit,
    adsEnabled: Boolean
) {
    // ScreenBackground is declared first, so it is drawn underneath and the Column draws on top of
    // it.
    Box(modifier = Modifier.fillMaxSize()) {
        ScreenBackground()
        // The caller's paddingValues are applied before the extra 8dp horizontal inset, and
        // verticalScroll comes last, so scrolling happens inside the padded area. The caller owns
        // scrollState, so it can keep or reset the scroll position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 8.dp)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // Modifier order matters here: clip comes before background, so the white fill gets
            // the 24dp rounded corners. The padding comes after background, so the logo sits
            // inside an 8dp white frame. A null contentDescription marks the logo as decorative
            // for accessibility services.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color.White)
                    .padding(8.dp)
            )
            Text(
                text = stringResource(R.string.app_name),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            // The version literal is inserted into the format placeholder of the about_version
            // string resource.
            Text(
                text = stringResource(R.string.about_version, "11.4.1"),
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(10.dp))

            // The handler is read from the composition local, so it is whatever the surrounding
            // composition provides.
            val uriHandler = LocalUriHandler.current
            val madeBy = stringResource(R.string.about_made_by)
            // The listener is keyed on uriHandler, so it is rebuilt only when the handler changes.
            // Otherwise it would be rebuilt on every recomposition. fromHtml turns anchor tags
            // into LinkAnnotation.Url, which is why the listener reads the url from that type.
            val linkListener = remember(uriHandler) {
                LinkInteractionListener { link ->
                    uriHandler.openUri((link as LinkAnnotation.Url).url)
                }
            }
            // The "made by" text is HTML; links are shown underlined and open in the browser
            Text(
                text = AnnotatedString.fromHtml(
                    htmlString = madeBy,
                    linkStyles = TextLinkStyles(
                        style = SpanStyle(color = Color.Cyan, textDecoration = TextDecoration.Underline)
                    ),
                    linkInteractionListener = linkListener
                ),
                color = Color.White.copy(alpha = 0.9f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // The 20dp spacedBy in the following Column sets the gap between the feedback, support
            // and remove-ads groups.
            Spacer(modifier = Modifier.height(32.dp))

            // Structured feedback list
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SectionHeader(stringResource(R.string.about_bug_report))
                    // The dialog title and the button label come from separate resources, and
                    // onReportBug is run when the dialog is submitted.
                    FeedbackDialog.FeedbackButton(
                        dialogTitle = stringResource(R.string.about_bug_report_content),
                        buttonText = stringResource(R.string.report_bugs),
                        onSubmitClicked = onReportBug
                    )
                }

                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SectionHeader(stringResource(R.string.about_feature_request))
                    // This button follows the same pattern as the bug report, but it uses the
                    // feature-request strings and onRequestFeature.
                    FeedbackDialog.FeedbackButton(
                        dialogTitle = stringResource(R.string.about_feature_request_content),
                        buttonText = stringResource(R.string.request_new_features),
                        onSubmitClicked = onRequestFeature
                    )
                }

                // This condition is repeated in the next block, so both sections appear or
                // disappear together, with the support section always placed first.
                if (!isPremium) {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        SectionHeader(
                            title = stringResource(R.string.support_development)
                        )
                        SectionCard(contentPadding = PaddingValues(16.dp)) {
                            // This section receives the support callback together with the ad
                            // toggle and its current state.
                            SupportScreenContent(onSupportDevelopment, onToggleAds, adsEnabled)
                        }
                    }
                }
                if (!isPremium) {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        SectionHeader(stringResource(R.string.hate_ads))
                        SectionCard(contentPadding = PaddingValues(16.dp)) {
                            // Unlike the support section, this one is given onPaywall rather than
                            // onSupportDevelopment.
                            RemoveAdsContent(onPaywall, onToggleAds, adsEnabled)
                        }
                    }
                }
                // The maker's other apps and the consent privacy options.
                Column(Modifier.fillMaxWidth()) {
                    TextButton(onClick = onOtherAppsClick, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.other_apps))
                    }
                    TextButton(onClick = onPrivacyClick, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.privacy_settings))
                    }
                }
            }
            // This trailing spacer lets the last buttons scroll clear of the bottom edge.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
