/*
 * Finds large files in the shared media store and deletes them in the way each API level allows.
 * queryLargeFiles reads the id, name and size of rows above LARGE_FILE_BYTES, largest first, and
 * builds each row's content URI from its id. deleteFiles takes those URIs and either deletes them
 * directly or, from API 30, starts the system confirmation, whose answer comes back to the caller
 * under requestCode.
 */
package app.files

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

object MediaFiles {
    /**
     * Request code under which the API 30+ delete confirmation returns; the caller's
     * onActivityResult must match it.
     */
    const val requestCode = 1201

    /** Files above this size count as large junk. */
    const val LARGE_FILE_BYTES = 10L * 1024 * 1024

    fun queryLargeFiles(context: Context): List<FileEntity> {
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE
        )
        val files = mutableListOf<FileEntity>()
        // The selection is SIZE > ? with the threshold as a bound argument, sorted descending, so
        // a 50 MB file comes before a 20 MB one. A null cursor leaves the list empty.
        context.contentResolver.query(
            collection, projection, "${MediaStore.Files.FileColumns.SIZE} > ?",
            arrayOf(LARGE_FILE_BYTES.toString()), "${MediaStore.Files.FileColumns.SIZE} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the id, 1 the display name, 2
                // the size. A null name becomes an empty string.
                val id = cursor.getLong(0)
                files.add(FileEntity(id, cursor.getString(1) ?: "", cursor.getLong(2), ContentUris.withAppendedId(collection, id)))
            }
        }
        return files
    }

    /** Below API 30 the files are deleted here; from 30 on the user confirms, answered in onActivityResult. */
    fun deleteFiles(activity: Activity, files: List<FileEntity>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // One request covers every URI, so the user confirms them all at once; nothing is
            // deleted before that answer.
            val request = MediaStore.createDeleteRequest(activity.contentResolver, files.map { it.uri })
            activity.startIntentSenderForResult(request.intentSender, requestCode, null, 0, 0, 0)
        } else {
            files.forEach { activity.contentResolver.delete(it.uri, null, null) }
        }
    }

    /** Asks the media scanner to rescan shared storage so the media store is current. */
    fun startScan(context: Context) {
        MediaScannerConnection.scanFile(
            context, arrayOf(Environment.getExternalStorageDirectory().absolutePath), null, null
        )
    }
}
