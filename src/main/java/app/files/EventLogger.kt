/*
 * Writes each event name to logcat at info level under one tag.
 */
package app.files

import android.util.Log

object EventLogger {
    fun logEvent(name: String) {
        Log.i("EventLogger", name)
    }
}
