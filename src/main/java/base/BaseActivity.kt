/*
 * Adds a premium check through AdsManager and a run-with-callback helper to the storage-permission
 * base activity.
 */
package base

import app.files.AdsManager
import phone.speedup.cleanup.core.BasePermissionActivity

open class BaseActivity : BasePermissionActivity() {
    fun isPremium(): Boolean = AdsManager.isAdsRemoved()

    /** Runs the block once the ad services are ready; with no ad service that is at once. */
    fun runWithCallback(block: () -> Unit) {
        block()
    }
}
