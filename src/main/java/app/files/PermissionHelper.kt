/*
 * Builds a PermissionRequester around a multiple-permission launcher registered on the given
 * activity, and reduces the answer to a single yes or no. The permission set depends on the API
 * level, so callers never choose it.
 */
package app.files

import android.Manifest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import permissions.PermissionRequester

object PermissionHelper {
    /** The storage read permissions of this API level: the media ones from 33 on. */
    private fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        ) else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Registers on the activity, so it must be called before the activity starts. */
    fun createRequester(activity: ComponentActivity, onResult: (Boolean) -> Unit): PermissionRequester {
        // The result is true only if every requested permission was granted; an empty result map
        // counts as a refusal.
        val launcher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results -> onResult(results.isNotEmpty() && results.values.all { it }) }
        return PermissionRequester(launcher, storagePermissions())
    }
}
