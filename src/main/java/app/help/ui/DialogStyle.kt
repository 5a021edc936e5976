package app.help.ui

import androidx.compose.ui.graphics.Color

/** How a dialog button is drawn: plain text, outlined, or filled with the accent colour. */
enum class DialogActionStyle { Text, Outlined, Filled }

/** One button of a dialog: its label, its look and what a click does. */
data class DialogAction(val label: String, val style: DialogActionStyle, val onClick: () -> Unit)

/** The look of a dialog; Color.Unspecified takes the theme's colour for each button style. */
data class DialogStyle(val accentColor: Color = Color.Unspecified)

/** [color] when it is set, else [default]. */
fun colorOrDefault(color: Color, default: Color): Color = if (color != Color.Unspecified) color else default
