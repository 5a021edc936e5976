package text

import android.content.Context
import androidx.annotation.StringRes
import net.zalrenor.chuongchanhniem.R

/** A label that is either plain text or a string resource, resolved where it is shown. */
sealed interface UiText {
    fun asString(context: Context): String
}

data class StringUiText(val value: String) : UiText {
    override fun asString(context: Context): String = value
}

data class ResourceUiText(@StringRes val resId: Int, val arg: Any? = null) : UiText {
    override fun asString(context: Context): String =
        if (arg == null) context.getString(resId) else context.getString(resId, arg)
}

/** The name of output channel [index]: 0 alarm, 1 media, 2 notification (SoundPlayer's order). */
data class OptionLabel(val index: Int) : UiText {
    override fun asString(context: Context): String = context.getString(
        when (index) {
            0 -> R.string.channel_alarm
            2 -> R.string.channel_notification
            else -> R.string.channel_media
        }
    )
}

/** The label's text in the current composition's context. */
@androidx.compose.runtime.Composable
fun UiText.asString(): String = asString(androidx.compose.ui.platform.LocalContext.current)
