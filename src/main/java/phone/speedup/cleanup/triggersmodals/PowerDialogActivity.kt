/*
 * Shows a top-anchored, full-width banner whose button opens MainActivity with trigger code 1 and
 * finishes the banner. onCreate inflates the layout, blocks dismissal by outside touches and
 * resizes the window, and openMain runs only when the button is clicked.
 */
package phone.speedup.cleanup.triggersmodals

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.TextButtonImagesAltTwoBinding

class PowerDialogActivity : AppCompatActivity() {

    private lateinit var binding: TextButtonImagesAltTwoBinding


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = TextButtonImagesAltTwoBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        this.setFinishOnTouchOutside(false)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Writing the attributes back applies the top gravity and the full-width, content-height
        // size.
        window.attributes = layoutParams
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
        intent.putExtra("from_triggers_intent", 1)
        startActivity(intent)
        // Finishing after startActivity keeps the banner from remaining open once MainActivity is
        // shown.
        finish()
    }

}
