/*
 * Builds a keypad-driven time picker dialog in Compose, plus a generic titled dialog whose dismiss
 * and confirm buttons come from DialogAction values. TimePickerContent keeps a TimeInputState that
 * NumericKeypad edits through digit, double-zero and backspace callbacks. On each composition it
 * reads the parsed hour and minute back, turns them into a LocalTime, and enables OK only when the
 * state, the range checks and the caller's isValid all agree. TimeFieldHeader shows the typed
 * text, and in 12-hour mode its AM/PM buttons write to the state's isAm flag, which feeds the same
 * conversion. TimeInputDialog adds nothing of its own and only frames caller content above a
 * DialogButtonRow.
 */
@file:JvmName("TimePickerKt")

package app.help.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.text.DateFormatSymbols
import java.time.LocalTime
import net.zalrenor.chuongchanhniem.R

/**
 * Draws one AM/PM choice as a radio-role toggle; the selected one gets a primary fill and bold
 * text, the other stays transparent with text at 70% alpha.
 */
@Composable
fun TimePeriodButton(label: String, selected: Boolean, onClick: () -> Unit) {
    val containerColor = if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
    val textColor = if (selected) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
    }
    Box(
        modifier = Modifier
            .defaultMinSize(48.dp, 36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(containerColor)
            .clickable(role = Role.RadioButton, onClick = onClick)
            .semantics {
                // The label is exposed as the accessibility description, and the selected flag
                // lets screen readers report which period is chosen.
                contentDescription = label
                this.selected = selected
            }
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            style = MaterialTheme.typography.labelMedium.copy(
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            )
        )
    }
}

@Composable
fun TimeInputDialog(
    visible: Boolean,
    style: DialogStyle,
    confirmAction: DialogAction,
    dismissAction: DialogAction,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    title: String,
    subtitle: String
) {
    // Returns before composing anything when hidden, so the Dialog leaves composition instead of
    // only becoming invisible.
    if (!visible) return
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            shape = RoundedCornerShape(28.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                Text(text = subtitle, style = MaterialTheme.typography.bodyMedium)
                // The caller's content sits between the subtitle and the button row, inside the
                // same 16dp-spaced column.
                content()
                DialogButtonRow(
                    confirmAction = confirmAction,
                    dismissAction = dismissAction,
                    accentColor = style.accentColor,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Picks the button kind from action.style; every kind uses the same Text label and a 48dp minimum
 * height for touch size, and is always enabled.
 */
@Composable
fun DialogActionButton(action: DialogAction, accentColor: Color) {
    val label: @Composable () -> Unit = { Text(text = action.label) }
    val modifier = Modifier.defaultMinSize(minHeight = 48.dp)
    when (action.style) {
        DialogActionStyle.Text -> {
            TextButton(onClick = action.onClick, modifier = modifier, enabled = true) { label() }
        }
        DialogActionStyle.Outlined -> {
            val color = colorOrDefault(accentColor, MaterialTheme.colorScheme.primary)
            OutlinedButton(
                onClick = action.onClick,
                modifier = modifier,
                enabled = true,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = color),
                border = BorderStroke(1.dp, color.copy(alpha = 0.5f))
            ) { label() }
        }
        DialogActionStyle.Filled -> {
            // Filled buttons pass the primary colour as the second argument to colorOrDefault, as
            // Outlined does.
            val color = colorOrDefault(accentColor, MaterialTheme.colorScheme.primary)
            Button(
                onClick = action.onClick,
                modifier = modifier,
                enabled = true,
                colors = ButtonDefaults.buttonColors(containerColor = color)
            ) { label() }
        }
    }
}

@Composable
fun DialogButtonRow(
    confirmAction: DialogAction,
    dismissAction: DialogAction,
    accentColor: Color,
    modifier: Modifier
) {
    // spacedBy with Alignment.End packs both buttons against the right edge with 8dp between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Dismiss is composed before confirm, so confirm ends up rightmost.
        DialogActionButton(dismissAction, accentColor)
        DialogActionButton(confirmAction, accentColor)
    }
}

/**
 * aspectRatio 1.5 makes the key height two-thirds of its width; with weight(1f) in a three-key
 * row, each key takes a third of the width and its height follows from that, never dropping below
 * 48dp.
 */
@Composable
fun KeypadKey(label: String, modifier: Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .aspectRatio(1.5f)
            .defaultMinSize(48.dp, 48.dp)
            .semantics { contentDescription = label },
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        tonalElevation = 2.dp,
        shadowElevation = 0.5.dp,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.45f)),
        interactionSource = remember { MutableInteractionSource() }
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(text = label, style = MaterialTheme.typography.titleLarge)
        }
    }
}

/**
 * Styled the same as KeypadKey so the backspace key lines up with the digit grid, but it shows an
 * icon instead of text.
 */
@Composable
fun BackspaceKey(contentDescription: String, modifier: Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .aspectRatio(1.5f)
            .defaultMinSize(48.dp, 48.dp)
            .semantics { this.contentDescription = contentDescription },
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow,
        tonalElevation = 2.dp,
        shadowElevation = 0.5.dp,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.45f)),
        interactionSource = remember { MutableInteractionSource() }
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The icon's description is null because the Surface semantics already carry
            // contentDescription, which stops the label from being read twice; the auto-mirrored
            // arrow flips in right-to-left layouts.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}

/**
 * Number-input time picker dialog using [NumericKeypad] for input and
 * [TimeInputState] for value management and validation.
 */
@Composable
fun TimePickerContent(
    initialTime: LocalTime,
    is24Hour: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (LocalTime) -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    error: String,
    invalidTimeMessage: String = stringResource(R.string.ui_kit_time_picker_invalid),
    deleteDescription: String,
    isValid: (LocalTime) -> Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // Keyed on initialTime and is24Hour, so changing either one builds a new state and drops any
    // digits already typed.
    val state = remember(initialTime, is24Hour) {
        TimeInputState(initialTime, is24Hour)
    }
    val isAm = state.isAm

    // Converts the typed hour/minute into a LocalTime; 12-hour input is mapped with the AM/PM flag.
    val selectedTime: LocalTime? = state.parseHourMinute()?.let { parsed ->
        var hour = parsed.first
        val minute = parsed.second
        // Minutes outside 0..59 give null whatever the hour mode is.
        if (minute < 0 || minute >= 60) {
            null
        } else if (state.is24Hour) {
            // In 24-hour mode the hour is used as typed when it is 0..23, so 24 gives null.
            if (hour in 0 until 24) LocalTime.of(hour, minute) else null
        } else if (hour in 1 until 13) {
            // 12 AM maps to midnight: typing 12:05 with AM gives 00:05.
            if (hour == 12 && isAm.value) {
                hour = 0
            } else if (hour == 12 && !isAm.value) {
                // 12 PM stays 12, so 12:05 PM is 12:05.
                hour = 12
            } else if (!isAm.value) {
                // Other PM hours gain 12, so 3:40 PM becomes 15:40; AM hours 1..11 are kept, so
                // 3:40 AM is 03:40.
                hour += 12
            }
            LocalTime.of(hour, minute)
        } else {
            null
        }
    }

    // OK is enabled only when the state allows confirming, the typed value parsed to a real time,
    // and the caller's isValid accepts it.
    val confirmEnabled = state.canConfirm && selectedTime != null && isValid(selectedTime)

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(28.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                Text(text = subtitle, style = MaterialTheme.typography.bodyMedium)
                TimeFieldHeader(
                    hour = state.hourText,
                    minute = state.minuteText,
                    is24Hour = state.is24Hour,
                    isAm = isAm.value,
                    isError = !confirmEnabled,
                    onAmClick = { isAm.value = true },
                    onPmClick = { isAm.value = false }
                )
                if (!confirmEnabled) {
                    Text(
                        text = if (selectedTime == null) invalidTimeMessage else error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Called inside the Column, so the ColumnScope receiver of the caller's content is
                // this column, placed between the error line and the keypad.
                content()
                NumericKeypad(
                    onDigit = { state.onDigit(it) },
                    onDoubleZero = { state.onDoubleZero() },
                    onBackspace = { state.onBackspace() },
                    backspaceContentDescription = deleteDescription
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextButton(onClick = onDismiss) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    TextButton(
                        onClick = { if (confirmEnabled && selectedTime != null) onConfirm(selectedTime) },
                        enabled = confirmEnabled
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * Lays out a 4-by-3 grid: rows 1-2-3, 4-5-6 and 7-8-9, then 00, 0 and backspace. Each key passes
 * its digit as a Char.
 */
@Composable
fun NumericKeypad(
    onDigit: (Char) -> Unit,
    onDoubleZero: () -> Unit,
    onBackspace: () -> Unit,
    backspaceContentDescription: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        for (row in listOf("123", "456", "789")) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                for (digit in row) {
                    KeypadKey(
                        label = digit.toString(),
                        modifier = Modifier.weight(1f),
                        onClick = { onDigit(digit) }
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The 00 key calls onDoubleZero instead of sending '0' twice, so the state decides how
            // a double zero is entered.
            KeypadKey(label = "00", modifier = Modifier.weight(1f), onClick = { onDoubleZero() })
            KeypadKey(label = "0", modifier = Modifier.weight(1f), onClick = { onDigit('0') })
            BackspaceKey(
                contentDescription = backspaceContentDescription,
                modifier = Modifier.weight(1f),
                onClick = onBackspace
            )
        }
    }
}

/**
 * Shows the typed hour and minute in display type inside a tinted box and swaps to error colours
 * when isError is set; in 12-hour mode it adds AM/PM toggles.
 */
@Composable
fun TimeFieldHeader(
    hour: String,
    minute: String,
    is24Hour: Boolean,
    isAm: Boolean,
    isError: Boolean,
    onAmClick: () -> Unit,
    onPmClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val containerColor = if (isError) {
        MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.25f)
    } else {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f)
    }
    val borderColor = if (isError) {
        MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
    } else {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
    }
    val textColor = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
    val accentColor = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary

    // The first locale of the current configuration picks the AM/PM labels.
    val locale = LocalConfiguration.current.locales[0]
    // remember keyed on locale means the DateFormatSymbols lookup runs again only when the locale
    // changes; index 0 holds the AM string and index 1 the PM string.
    val (amLabel, pmLabel) = remember(locale) {
        val amPmStrings = DateFormatSymbols.getInstance(locale).amPmStrings
        amPmStrings[0] to amPmStrings[1]
    }

    // Builds one spoken description, for example hour "07", minute "30", 12-hour and PM gives
    // "07:30" plus a space and the locale's PM label.
    val description = buildString {
        append(hour)
        append(":")
        append(minute)
        if (!is24Hour) {
            append(" ")
            append(if (isAm) amLabel else pmLabel)
        }
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = description },
        shape = RoundedCornerShape(20.dp),
        color = containerColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = hour, color = textColor, style = MaterialTheme.typography.displaySmall)
            Text(text = ":", color = accentColor, style = MaterialTheme.typography.displaySmall)
            Text(text = minute, color = textColor, style = MaterialTheme.typography.displaySmall)
            // The period toggles appear only in 12-hour mode; their selection comes from isAm, so
            // exactly one of the two is marked selected.
            if (!is24Hour) {
                TimePeriodButton(label = amLabel, selected = isAm, onClick = onAmClick)
                TimePeriodButton(label = pmLabel, selected = !isAm, onClick = onPmClick)
            }
        }
    }
}
