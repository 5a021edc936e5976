/*
 * Holds the bell list, the selected bell id and the custom sound state that one bell screen shows.
 */
package app.bell2

import app.bells.Bell

data class BellListUiState(
    val bells: List<Bell>,
    val selectedBellId: Int,
    val customSoundName: String,
    val hasCustomSound: Boolean,
    val isCustomSoundSelected: Boolean,
)
