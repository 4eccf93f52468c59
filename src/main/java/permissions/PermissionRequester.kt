/*
 * Holds a registered launcher and the permissions to ask for, so request() needs no arguments.
 */
package permissions

import androidx.activity.result.ActivityResultLauncher

class PermissionRequester(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>,
) {
    fun request() {
        launcher.launch(permissions)
    }
}
