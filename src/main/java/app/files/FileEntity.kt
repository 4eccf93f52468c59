/*
 * One media-store file: its row id, display name, size in bytes and content URI.
 */
package app.files

import android.net.Uri

data class FileEntity(val id: Long, val name: String, val size: Long, val uri: Uri)
