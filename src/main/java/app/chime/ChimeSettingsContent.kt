/*
 * Renders the chime-interval settings panel as a Compose column: a three-option selector picks the
 * mode, and the body below it changes with the current mode value. The composable keeps no state
 * of its own. Every editable value lives in a MutableState passed in by the caller, so typing,
 * toggling or tapping writes straight into the caller's state and recomposes from there. Mode
 * changes are not applied here. They are reported through the three mode callbacks, and the new
 * mode only appears once the caller passes it back in. All visible text goes through
 * stringResolver, so the caller decides how resource ids become strings.
 */
package app.chime

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import components.SegmentedSelector
import net.zalrenor.chuongchanhniem.R

/**
 * useSeconds only swaps labels and descriptions between the second and minute resources. It never
 * converts the entered text, which stays a raw String for the caller to parse.
 */
@Composable
internal fun ChimeSettingsContent(
    mode: Int,
    useSeconds: Boolean,
    stringResolver: (Int) -> String,
    promoInstallStatus: InstallStatus,
    onPromoStatusAction: (InstallStatus) -> Unit,
    onFixedModeSelected: () -> Unit,
    onRandomModeSelected: () -> Unit,
    onHourlyModeSelected: () -> Unit,
    fixedIntervalText: MutableState<String>,
    randomMinText: MutableState<String>,
    randomMaxText: MutableState<String>,
    hourlyIntervalMinutes: MutableState<Long>,
    miniMeditationState: MutableState<Boolean>,
    onMiniMeditationChanged: (Boolean) -> Unit,
    instantChimeState: MutableState<Boolean>,
    infoText: MutableState<String?>,
    showPromo: Boolean,
    hourlyChimeMode: Boolean,
    onPromoAction: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The order of this list must match the index handling in the selector callback and the
        // when(mode) branches: position 0 is fixed, 1 is random and 2 is hourly. Reordering it
        // would make a tapped label trigger a different mode.
        val intervalModes = listOf(
            stringResolver(R.string.interval_mode_fixed),
            stringResolver(R.string.interval_mode_random),
            stringResolver(R.string.interval_mode_hourly_chime)
        )
        // mode is handed to the selector unchanged, so the mode value doubles as the selector
        // index. Any index other than 0 or 1 falls through to onHourlyModeSelected, including
        // extra entries if the list grows.
        SegmentedSelector(intervalModes, mode, { index: Int ->
            when (index) {
                0 -> onFixedModeSelected()
                1 -> onRandomModeSelected()
                else -> onHourlyModeSelected()
            }
        })
        // 0 = fixed interval, 1 = random interval, anything else = hourly chime
        when (mode) {
            0 -> {
                Text(stringResolver(if (useSeconds) R.string.fixed_interval_des_second else R.string.fixed_interval_des))
                // KeyboardType.Number is only a keyboard hint. The state can still hold empty or
                // non-numeric text, because onValueChange stores whatever arrives.
                OutlinedTextField(
                    value = fixedIntervalText.value,
                    onValueChange = { fixedIntervalText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(stringResolver(if (useSeconds) R.string.interval_seconds else R.string.interval_minutes))
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                // Instant chime only writes the shared state and has no separate callback, unlike
                // the mini-meditation row below.
                SettingSwitchRow(
                    title = stringResolver(R.string.instant_chime_on_start),
                    checked = instantChimeState.value,
                    onCheckedChange = { instantChimeState.value = it },
                    onInfoClick = { infoText.value = stringResolver(R.string.instant_chime_on_start_explain) }
                )
                // The state is written before onMiniMeditationChanged runs, so the callback
                // already sees the new value if it reads miniMeditationState.
                SettingSwitchRow(
                    title = stringResolver(R.string.setting_mini_meditation),
                    checked = miniMeditationState.value,
                    onCheckedChange = {
                        miniMeditationState.value = it
                        onMiniMeditationChanged(it)
                    },
                    onInfoClick = { infoText.value = stringResolver(R.string.setting_mini_meditation_explain) }
                )
                // Both the fixed and random modes show the install-status card driven by
                // promoInstallStatus. The hourly mode uses a different promo card.
                if (showPromo) {
                    InstallStatusCard(promoInstallStatus, onPromoStatusAction, Modifier.padding(top = 12.dp))
                }
            }

            1 -> {
                Text(stringResolver(if (useSeconds) R.string.random_interval_des_second else R.string.random_interval_des))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both fields have weight 1f, so they split the row's width equally after the
                    // 12dp gap. Each text is stored independently, and nothing here relates the
                    // minimum to the maximum.
                    OutlinedTextField(
                        value = randomMinText.value,
                        onValueChange = { randomMinText.value = it },
                        modifier = Modifier.weight(1f),
                        label = {
                            Text(stringResolver(if (useSeconds) R.string.min_interval_seconds else R.string.min_interval_minutes))
                        }
                    )
                    OutlinedTextField(
                        value = randomMaxText.value,
                        onValueChange = { randomMaxText.value = it },
                        modifier = Modifier.weight(1f),
                        label = {
                            Text(stringResolver(if (useSeconds) R.string.max_interval_seconds else R.string.max_interval_minutes))
                        }
                    )
                }
                // This instant-chime row gets no onInfoClick, so in random mode only the
                // mini-meditation row sets infoText.
                SettingSwitchRow(
                    title = stringResolver(R.string.instant_chime_on_start),
                    checked = instantChimeState.value,
                    onCheckedChange = { instantChimeState.value = it }
                )
                SettingSwitchRow(
                    title = stringResolver(R.string.setting_mini_meditation),
                    checked = miniMeditationState.value,
                    onCheckedChange = {
                        miniMeditationState.value = it
                        onMiniMeditationChanged(it)
                    },
                    onInfoClick = { infoText.value = stringResolver(R.string.setting_mini_meditation_explain) }
                )
                if (showPromo) {
                    InstallStatusCard(promoInstallStatus, onPromoStatusAction, Modifier.padding(top = 12.dp))
                }
            }

            else -> {
                // When hourlyChimeMode is false, only a single explanation line is shown, and
                // hourlyIntervalMinutes cannot be changed from this panel.
                if (hourlyChimeMode) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // These are six fixed minute choices. Each circle has weight 1f and
                        // aspectRatio 1f, so its diameter is the row width minus five 8dp gaps,
                        // divided by six. For example, a 348dp row gives (348 − 40) / 6 ≈ 51.3dp
                        // circles.
                        listOf(5L, 10L, 15L, 20L, 30L, 60L).forEach { intervalForHour ->
                            val selected = hourlyIntervalMinutes.value == intervalForHour
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .clip(CircleShape)
                                    .background(
                                        if (selected) MaterialTheme.colorScheme.primary
                                        else MaterialTheme.colorScheme.surfaceVariant
                                    )
                                    .clickable { hourlyIntervalMinutes.value = intervalForHour },
                                contentAlignment = Alignment.Center
                            ) {
                                // Only the bare number is drawn, with no unit. The text color
                                // flips to onPrimary on a selected circle so it stays readable
                                // against the primary background.
                                Text(
                                    text = intervalForHour.toString(),
                                    color = if (selected) MaterialTheme.colorScheme.onPrimary
                                    else MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                    Text(
                        text = stringResolver(R.string.hourly_chime_mode_explain),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(stringResolver(R.string.hourly_chime_single_mode_explain))
                }
                // The hourly mode shows a PromoCard wired to onPromoAction instead of the
                // install-status card, so promoInstallStatus and onPromoStatusAction are unused in
                // this branch.
                if (showPromo) {
                    PromoCard(
                        title = stringResolver(R.string.chime_promo_title),
                        message = stringResolver(R.string.chime_promo_message),
                        actionText = stringResolver(R.string.chime_promo_cta),
                        onAction = onPromoAction,
                        modifier = Modifier.padding(top = 12.dp),
                        iconRes = R.drawable.chime_app
                    )
                }
            }
        }
    }
}
