/*
 * Builds two Compose debug screens: a dialog listing debug destinations, and a stateless panel
 * that shows premium and consent status next to controls for overriding them. The panel reads an
 * AppDebugOverrides snapshot and nullable observed values, and it reports every edit only through
 * callbacks. The caller owns that state and must pass the updated overrides back before the
 * controls change. Null observed values appear as "Unavailable" through one shared Boolean?
 * formatter.
 */
@file:JvmName("ConsentDebugKt")

package app.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DebugMenuSheet(
    onDismiss: () -> Unit,
    onOpenAdDebug: () -> Unit,
    onOpenTestOverrides: () -> Unit,
    extraDestinations: List<AppDebugDestination>,
) {
    // Caller-supplied destinations come first and the two fixed entries are appended, so the fixed
    // ones always end the list. For example, two extras give four rows, with "Ad debug" third.
    val items = extraDestinations + listOf(
        AppDebugDestination("ad_debug", "Ad debug", onOpenAdDebug),
        AppDebugDestination("test_overrides", "Test overrides", onOpenTestOverrides),
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Debug menu") },
        text = {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(items) { destination ->
                    ListItem(
                        headlineContent = { Text(destination.label) },
                        modifier = Modifier.clickable {
                            // onDismiss runs before the destination's callback, so the dialog's
                            // dismissal is requested before the chosen screen opens.
                            onDismiss()
                            destination.onOpen()
                        },
                        trailingContent = { Text(">") },
                    )
                }
            }
        },
        confirmButton = {
            Button(onClick = onDismiss) {
                Text("Close")
            }
        },
    )
}

@Composable
fun ConsentDebugContent(
    state: AppDebugOverrides,
    actualAdFree: Boolean?,
    observedConsentStatus: String?,
    canRequestAds: Boolean?,
    onForceFreeChange: (Boolean) -> Unit,
    onConsentRegionChange: (AppDebugOverrides.UmpRegion) -> Unit,
    onUmpTestDeviceIdChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("Test overrides", style = MaterialTheme.typography.titleLarge)

        Text("Premium", style = MaterialTheme.typography.titleMedium)
        Text("Actual entitlement: ${actualAdFree.status("Premium", "Free")}")
        // Either forceFree or an actual false gives "Free". Otherwise the value goes to status, so
        // true shows "Premium" and null shows "Unavailable". For example, forceFree=false with
        // actualAdFree=null gives "Unavailable", not "Premium".
        Text("Effective state: ${if (state.forceFree || actualAdFree == false) "Free" else actualAdFree.status("Premium", "Free")}")
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Force free", modifier = Modifier.weight(1f))
            // The switch reflects state.forceFree and only forwards the new value, so it moves
            // only after the caller supplies updated state.
            Switch(checked = state.forceFree, onCheckedChange = onForceFreeChange)
        }
        Text(
            text = "This changes how the app treats this user; it does not change the purchase.",
            style = MaterialTheme.typography.bodySmall,
        )

        HorizontalDivider()
        Text("Consent geography", style = MaterialTheme.typography.titleMedium)
        Text("Observed UMP status: ${observedConsentStatus ?: "Unavailable"}")
        Text("Can request ads: ${canRequestAds.status("Yes", "No")}")
        // Shows just the number of IDs returned by validTestDeviceIds(), never the IDs themselves.
        Text("Build-provided test devices: ${state.validTestDeviceIds().size}")
        // Adds one row per UmpRegion entry, in declaration order. Clicking the row and clicking
        // the radio button both send the same region, so either one selects it.
        AppDebugOverrides.UmpRegion.entries.forEach { region ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onConsentRegionChange(region) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = state.consentRegion == region, onClick = { onConsentRegionChange(region) })
                Text(text = region.display())
            }
        }
        OutlinedTextField(
            value = state.umpTestDeviceId,
            onValueChange = onUmpTestDeviceIdChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Additional UMP test device ID") },
            singleLine = true,
        )
        // The branch order matters. ACTUAL is checked first, so isOverrideActive is consulted only
        // for Eea or Other. The last message therefore appears only when an override region is
        // chosen but isOverrideActive is false.
        Text(
            text = when {
                state.consentRegion == AppDebugOverrides.UmpRegion.ACTUAL -> "Using actual geography."
                state.isOverrideActive -> "Configured for the next UMP consent refresh. Only a matching test device is affected."
                else -> "No build-provided ID found. Enter a 32-character UMP test-device ID to enable this mode."
            },
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = "A matching build-provided ID works without typing it here. For an additional device, find its hashed ID in the UMP SDK log. Relaunch to request consent again; an existing decision may prevent the form from appearing.",
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.padding(2.dp))
    }
}

/**
 * Turns a nullable Boolean into one of three labels. Null always yields "Unavailable" whatever yes
 * and no are, so callers can't tell an unknown value from a missing one.
 */
private fun Boolean?.status(yes: String, no: String): String = when (this) {
    null -> "Unavailable"
    true -> yes
    false -> no
}

/**
 * The when is exhaustive over the enum, so adding a UmpRegion entry will not compile until it gets
 * a label here.
 */
private fun AppDebugOverrides.UmpRegion.display(): String = when (this) {
    AppDebugOverrides.UmpRegion.ACTUAL -> "Actual location"
    AppDebugOverrides.UmpRegion.Eea -> "GDPR / EEA"
    AppDebugOverrides.UmpRegion.Other -> "Non-GDPR / Other"
}
