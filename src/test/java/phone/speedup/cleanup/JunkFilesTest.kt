/*
 * Robolectric tests of JunkFilesActivity against an in-memory media store registered under the
 * media authority. A test fills the store, starts the screen and waits for the list, then drives
 * the checkboxes and the action button. It checks the delete request, the confirmation started
 * under MediaFiles.requestCode, and where the screen goes after a cancelled or accepted answer.
 * Two more tests cover a store with no large file and a refused permission.
 */
package phone.speedup.cleanup

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import app.files.MediaFiles
import app.scan.JunkFilesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.cleanjunk.JunkFilesActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.CheckBoxItemBinding
import ui.binding.MainScreenBinding

@RunWith(RobolectricTestRunner::class)
class JunkFilesTest {
    /** The media store: files with a size, and the system's delete confirmation. */
    class TestMediaProvider : ContentProvider() {
        /**
         * An in-memory SQLite table with only the columns that MediaFiles.queryLargeFiles
         * projects, so its selection and sort run as real SQL.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER)")
        }
        /**
         * Each call adds the URIs of one delete request, in the order they were sent.
         */
        val deleteRequests = mutableListOf<List<Uri>>()

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query("files", projection, selection, args, null, null, sort)
        /**
         * Answers the delete request made through createDeleteRequest. The URIs arrive as a
         * ClipData under clip_data, and the PendingIntent returned under result is what the
         * activity starts for confirmation.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val clip = extras!!.getParcelable<ClipData>("clip_data")!!
            deleteRequests.add((0 until clip.itemCount).map { clip.getItemAt(it).uri })
            // The confirmation carries a plain action string, so the test can recognise the
            // started intent by it.
            val confirm = PendingIntent.getActivity(context, 0, Intent("confirm-delete"), PendingIntent.FLAG_IMMUTABLE)
            return Bundle().apply { putParcelable("result", confirm) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        /**
         * Deletes nothing; the test follows only the confirmation path.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val mb = 1024L * 1024

    private fun mediaStore(vararg files: Pair<String, Long>): TestMediaProvider {
        // Registered under the media authority, so MediaStore content URIs resolve to this
        // provider. Rows get ids 1, 2, 3 and so on, in the order given.
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        files.forEachIndexed { i, (name, size) ->
            provider.db.execSQL("INSERT INTO files VALUES (?, ?, ?)", arrayOf<Any>(i + 1, name, size))
        }
        return provider
    }

    /** Starts the screen and waits for the files loaded off the main thread and the scan animation. */
    private fun scan(): ActivityController<JunkFilesActivity> {
        val controller = Robolectric.buildActivity(JunkFilesActivity::class.java, JunkFilesActivity.createIntent(app, "wizard", true)).setup()
        val list = binding(controller.get()).itemList
        // Polls up to 100 times, 20 ms apart (about 2 s), until the adapter is set. Each pass
        // idles the main looper so that the posted result can attach.
        repeat(100) {
            if (list.adapter == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        }
        TestSupport.idle(10)
        return controller
    }

    private fun binding(activity: Activity) = MainScreenBinding.bind(TestSupport.contentRoot(activity))

    /**
     * Only the rows that are laid out as children; all three files fit, so the index follows the
     * list order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { CheckBoxItemBinding.bind(list.getChildAt(it)) }

    @Test
    fun largeFilesAreListedSelectedAndDeleted() {
        TestSupport.grantStorage()
        // Rows get ids 1 to 5 in this order. Only files above 10 MB are listed: small (1 MB) and
        // edge (exactly LARGE_FILE_BYTES) drop out. The rest sort by size as huge 90, big 50 and
        // mid 20, which is ids 5, 2 and 4.
        val store = mediaStore("small.jpg" to mb, "big.mp4" to 50 * mb, "edge.bin" to MediaFiles.LARGE_FILE_BYTES, "mid.pdf" to 20 * mb, "huge.zip" to 90 * mb)
        val controller = scan()
        val activity = controller.get()
        val screen = binding(activity)
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(View.GONE, screen.footerLayout.visibility)
        assertEquals(View.VISIBLE, screen.groupView.visibility)
        assertEquals(listOf("huge.zip", "big.mp4", "mid.pdf"), (screen.itemList.adapter as JunkFilesAdapter).currentList.map { it.name })
        val rows = rows(screen.itemList)
        assertEquals("huge.zip", rows[0].titleText.text.toString())

        // Nothing selected: nothing is asked.
        screen.actionButton.performClick()
        assertEquals(0, store.deleteRequests.size)

        // Row 0 (huge, id 5) is ticked once; row 1 (big, id 2) is ticked, unticked and ticked
        // again. The request therefore holds ids 5 and 2, but not 4.
        rows[0].checkBox.performClick()
        rows[1].checkBox.performClick()
        rows[1].checkBox.performClick()
        rows[1].checkBox.performClick()
        screen.actionButton.performClick()
        // Built the way queryLargeFiles builds them: the external files collection plus the row
        // id.
        val uri = { id: Int -> Uri.parse("content://media/external/file/$id") }
        assertEquals(setOf(uri(5), uri(2)), store.deleteRequests.single().toSet())
        // The confirmation was started for a result under MediaFiles.requestCode, and its intent
        // is the provider's confirm-delete action.
        val confirm = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaFiles.requestCode, confirm.requestCode)
        assertEquals("confirm-delete", nextStarted()!!.action)

        // A cancelled answer only shows the cancellation toast and starts nothing, so the screen
        // can still take the later accepted answer.
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.file_deletion_cancelled), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        // An accepted answer returns to MainActivity with the same junk mode and show set to true,
        // and finishes this screen.
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        val main = nextStarted()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("wizard", main.getStringExtra("junk"))
        assertTrue(main.getBooleanExtra("show", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyStoreReturnsAtOnce() {
        TestSupport.grantStorage()
        // Only a 1 MB file, below the threshold, so the query comes back empty and the screen goes
        // straight back to MainActivity.
        mediaStore("small.jpg" to mb)
        val activity = scan().get()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedPermissionShowsItsToast() {
        // Storage is not granted in this test, so starting the screen asks for it.
        val activity = Robolectric.buildActivity(JunkFilesActivity::class.java, JunkFilesActivity.createIntent(app, "wizard", false)).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        // Answers -1 (PERMISSION_DENIED) for every permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        assertEquals(app.getString(R.string.file_access_denied), ShadowToast.getTextOfLatestToast())
        // No adapter means no files were loaded after the refusal.
        assertEquals(null, binding(activity).itemList.adapter)
    }
}
