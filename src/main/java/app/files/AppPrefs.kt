/*
 * Reads and writes the app's private app_prefs preferences, fetching them from
 * MyApplication.instance on each access; putBoolean saves asynchronously through apply.
 */
package app.files

import android.content.Context
import android.content.SharedPreferences
import phone.speedup.cleanup.main.MyApplication

object AppPrefs {
    val prefs: SharedPreferences
        get() = MyApplication.instance.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
