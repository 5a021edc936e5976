package app.bell3

import app.chime.settings.TimeOfDay

/**
 * Pairs an Int id with a TimeOfDay label; data-class equality compares both.
 */
internal data class SelectionOption(val id: Int, val label: TimeOfDay)
