/*
 * Shows a top-anchored, full-width banner whose message reports a size drawn at random, not
 * measured, and whose button opens MainActivity with trigger code 3. onCreate picks a megabyte
 * count, scales it with formatSize, puts it into the message text and wires the button to
 * openMain.
 */
package phone.speedup.cleanup.triggersmodals

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity
import random.RandomProvider
import text.replaceValue
import ui.binding.TextButtonImagesAltBinding

class RemovedPackageDialogActivity : AppCompatActivity() {

    private lateinit var binding: TextButtonImagesAltBinding


    /**
     * These divide by powers of 1024 with integer division, so any remainder is dropped.
     */
    private fun Long.toBytes(): Long = this
    private fun Long.toKilobytes(): Long = this / 1024
    private fun Long.toMegabytes(): Long = this / (1024 * 1024)
    private fun Long.toGigabytes(): Long = this / (1024 * 1024 * 1024)

    // Scales a byte count down to the largest unit (KB, MB or GB) that keeps it at least 1.
    private fun Long.formatSize(): Long {
        val size = this
        // Example: 47185920 bytes gives 46080 KB, which is at least 1024, then 45 MB, which is
        // below 1024, so 45 is returned. Only the number comes back, and the unit it was scaled to
        // is not returned.
        return if (size >= 1024) {
            val kilobytes = size.toKilobytes()
            if (kilobytes >= 1024) {
                val megabytes = size.toMegabytes()
                if (megabytes >= 1024) {
                    val gigabytes = size.toGigabytes()
                    gigabytes

                } else {
                    megabytes
                }
            } else {
                kilobytes
            }
        } else {
            size.toBytes()
        }

    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = TextButtonImagesAltBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        this.setFinishOnTouchOutside(false)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        try {

            // The product is computed as an Int before toLong; at 70 MB it is 73400320, well
            // inside Int range.
            val bytes = (RandomProvider.instance.nextInt(20, 70) * 1024 * 1024).toLong()
            // The value is a whole number of megabytes, so it always scales to MB and formatSize
            // returns the original count.
            val tempSize = bytes.formatSize()

            // The number is passed to replaceValue for the "{1}" placeholder in the string
            // resource, with no unit attached.
            val message = replaceValue(getString(R.string.removed_dialog_message), "{1}",
                "$tempSize")
            binding.textView.text = message
        } catch (e: Exception) {
        }
        binding.button.setOnClickListener {
            openMain()
        }
    }

    private fun openMain() {
        val intent = Intent(
            this,
            MainActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("from_triggers_intent", 3)
        startActivity(intent)
        finish()
    }

}
