/*
 * Passes a chosen sound to BellViewModel by one of two paths, picked by kind from the constructor
 * used. Kind 0 receives a Uri, asks to keep access to it and names it through the content
 * resolver. Kind 1 receives an ActivityResult and reads the picked Uri and its title through
 * RingtoneManager. Both paths launch updateSoundCoroutine with the Uri string and the name in
 * viewModelScope, and they return Unit without waiting for it. A null Uri on either path saves
 * nothing.
 */
package app.bell2

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.zalrenor.chuongchanhniem.R

class RingtonePickHandler : (Any?) -> Any? {
    val kind: Int
    val context: Context
    val viewModel: BellViewModel

    /**
     * Only the argument order separates the two constructors: (Context, BellViewModel) gives kind
     * 0, and (BellViewModel, Context) gives kind 1.
     */
    constructor(context: Context, viewModel: BellViewModel) {
        kind = 0
        this.context = context
        this.viewModel = viewModel
    }

    constructor(viewModel: BellViewModel, context: Context) {
        kind = 1
        this.viewModel = viewModel
        this.context = context
    }

    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                (result as Uri?)?.let { uri ->
                    try {
                        // A SecurityException from this request is swallowed, so the name lookup
                        // and the save still go ahead.
                        context.contentResolver.takePersistableUriPermission(uri, 1)
                    } catch (_: SecurityException) {
                    }
                    val uriString = uri.toString()

                    // The name falls back from the display-name column, to the last path segment,
                    // to the localized label. A null result saves nothing.
                    val name: String = context.contentResolver
                        .query(uri, arrayOf("_display_name"), null, null, null)
                        ?.use { cursor ->
                            val index = cursor.getColumnIndex("_display_name")
                            // A missing column (index -1) or an empty cursor yields null, which
                            // moves on to the next fallback; use closes the cursor in either case.
                            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index)
                            else null
                        } ?: uri.lastPathSegment ?: context.getString(R.string.your_custom_sound)

                    viewModel.viewModelScope.launch {
                        viewModel.updateSoundCoroutine(uriString, name)
                    }
                }
                return Unit
            }
            else -> {
                // This cast throws ClassCastException unless the result is an ActivityResult.
                val resultValue = result as ActivityResult
                val intent: Intent? = resultValue.data
                val uri = if (intent != null) {
                    // A null intent or missing Uri saves nothing.
                    IntentCompat.getParcelableExtra(intent, RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
                } else null

                if (uri != null) {
                    val uriString = uri.toString()
                    // getRingtone may return null, and then getTitle is not called and the
                    // localized system_ringtone label is used instead.
                    val title =
                        RingtoneManager.getRingtone(
                            context,
                            uri
                        )?.getTitle(context) ?: context.getString(R.string.system_ringtone)

                    viewModel.viewModelScope.launch {
                        viewModel.updateSoundCoroutine(uriString, title)
                    }
                }

                return Unit
            }
        }
    }
}
