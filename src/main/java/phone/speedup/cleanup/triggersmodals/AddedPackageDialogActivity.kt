/*
 * Shows a full-width banner at the top of the screen whose one button opens MainActivity with
 * trigger code 2 and then closes the banner. onCreate inflates the layout and sizes the window,
 * and openMain runs only from that button's click listener.
 */
package phone.speedup.cleanup.triggersmodals

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.TextButtonImagesBinding

class AddedPackageDialogActivity : AppCompatActivity() {

    private lateinit var binding: TextButtonImagesBinding


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = TextButtonImagesBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Touches outside the banner do not dismiss it, so the button or Back must close it.
        this.setFinishOnTouchOutside(false)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the edited attributes back is what applies the new gravity and size to the
        // window.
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
        intent.putExtra("from_triggers_intent", 2)
        startActivity(intent)
        finish()
    }

}
