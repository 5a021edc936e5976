package app.bells

import app.bell2.soundChoice
import text.UiText

/** One bundled bell of the sound list; ids 11 to 13 vibrate instead of playing a sound. */
data class Bell(val id: Int, val label: UiText, val playsSound: Boolean) {
    companion object {
        /** The bundled bells in their list order (ids 0 to 22, as soundChoice names them). */
        val all: List<Bell> = (0..22).map { Bell(it, soundChoice(it, null), it !in 11..13) }
    }
}
