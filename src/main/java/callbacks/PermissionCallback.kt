/*
 * Wraps a SettingsFragment as a no-argument function that runs its trash click.
 */
package callbacks

import phone.speedup.cleanup.classes.volume.SettingsFragment

class PermissionCallback(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() = SettingsFragment.runTrashClick(fragment)
}
