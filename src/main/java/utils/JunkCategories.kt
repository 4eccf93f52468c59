/*
 * Collects the device's security warnings as string keys: USB debugging, developer options,
 * installs from unknown sources and no screen lock. An empty list means none was found.
 */
package utils

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.provider.Settings

/** The device's safety issues, one entry each. */
object JunkCategories {
    fun findIssues(context: Context): List<String> {
        val resolver = context.contentResolver
        val issues = mutableListOf<String>()
        // A setting that is missing reads as the default 0, so it counts as off.
        if (Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1) issues.add("usb_debugging")
        if (Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1) {
            issues.add("developer_options")
        }
        // From API 26 on, unknown sources is a per-app permission, so the check asks whether this
        // app may request installs; on older levels a global secure setting holds it.
        val unknownSources = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1
        }
        if (unknownSources) issues.add("unknown_sources")
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // isDeviceSecure is false when there is no PIN, pattern or password.
        if (!keyguard.isDeviceSecure) issues.add("no_screen_lock")
        return issues
    }
}
