package app.bell2

import net.zalrenor.chuongchanhniem.R
import text.ResourceUiText
import text.StringUiText
import text.UiText

/** The label of sound [kind]: -2 is the custom sound, shown by its name; the others are the bundled bells. */
fun soundChoice(kind: Int, soundFilePath: String?): UiText {
    // A custom sound shows its stored name, or a generic label when it has none.
    if (kind == -2 && !soundFilePath.isNullOrBlank())
        return StringUiText(soundFilePath)

    if (kind == -2) return ResourceUiText(R.string.your_custom_sound)
    // Kinds are offset by one from the resource names, so kind 1 maps to sound02. Any
    // unlisted kind, including 0, falls back to sound01.
    return ResourceUiText(
        when (kind) {
            1 -> R.string.sound02
            2 -> R.string.sound03
            3 -> R.string.sound04
            4 -> R.string.sound05
            5 -> R.string.sound06
            6 -> R.string.sound07
            7 -> R.string.sound08
            8 -> R.string.sound09
            9 -> R.string.sound10
            10 -> R.string.sound11
            11 -> R.string.sound12
            12 -> R.string.sound13
            13 -> R.string.sound14
            14 -> R.string.cuckoo1
            15 -> R.string.cuckoo2
            16 -> R.string.ding1
            17 -> R.string.ding2
            18 -> R.string.ding3
            19 -> R.string.ding_ding1
            20 -> R.string.ding_ding2
            21 -> R.string.ding_dong1
            22 -> R.string.sound15
            else -> R.string.sound01
        }
    )
}
