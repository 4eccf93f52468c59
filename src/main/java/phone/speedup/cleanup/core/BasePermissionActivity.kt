/*
 * Lets a screen ask for the storage read permission and run a block once it is granted.
 */
package phone.speedup.cleanup.core

import androidx.appcompat.app.AppCompatActivity
import app.files.PermissionHelper

open class BasePermissionActivity : AppCompatActivity() {
    private var onGranted: (() -> Unit)? = null

    /**
     * Registered at construction, before the activity starts, as registerForActivityResult
     * requires. The pending block is cleared after every answer, so a refusal never leaves it to
     * run later.
     */
    private val storageRequester = PermissionHelper.createRequester(this) { granted ->
        if (granted) onGranted?.invoke()
        onGranted = null
    }

    /** Asks for the storage read permission and runs onGranted only once it is granted. */
    fun requestPermission(onGranted: () -> Unit) {
        this.onGranted = onGranted
        storageRequester.request()
    }
}
