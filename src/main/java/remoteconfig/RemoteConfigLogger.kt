package remoteconfig

import android.util.Log

/** Writes the repository's warnings to the platform log. */
class RemoteConfigLogger(private val tag: String = "RemoteConfig") {
    fun w(message: String, fields: Map<String, Any?> = emptyMap()) {
        Log.w(tag, if (fields.isEmpty()) message else "$message $fields")
    }
}
