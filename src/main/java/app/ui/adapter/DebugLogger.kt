package app.ui.adapter

import android.util.Log

class DebugLogger(private val tag: String) {

    /**
     * Off by default, so log() writes nothing until this is set.
     */
    var enabled = false

    // Writes a verbose log line only while logging is enabled.
    fun log(message: String) {
        if (enabled) {
            Log.v(tag, message)
        }
    }
}
