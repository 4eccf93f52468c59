/*
 * Sets up process-wide state at app start: publishes the Application instance, initializes
 * AdsManager, and mirrors whether the app is in the foreground or background into the
 * "app_is_closed" preference.
 */
package phone.speedup.cleanup.main

import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import app.files.AdsManager
import app.files.AppPrefs

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before anything else so instance is ready once onCreate runs. Reading it earlier
        // throws because it is lateinit.
        instance = this

        // ProcessLifecycleOwner reports the whole app, not one activity, so the flag changes only
        // when all activities leave or the first one returns.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        AdsManager.init(this)
    }

    class AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // Set to true when the app as a whole goes to the background.
            AppPrefs.putBoolean("app_is_closed", true)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // Set back to false when any activity of the app becomes visible again.
            AppPrefs.putBoolean("app_is_closed", false)
        }
    }

    companion object {
        lateinit var instance: MyApplication
            private set
    }
}
