/*
 * A result screen that inflates the ad banner layout. On back it navigates to the home destination
 * rather than popping the back stack.
 */
package phone.speedup.cleanup.classes.volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import phone.speedup.cleanup.R
import ui.binding.AdBannerBinding

/** The result screen shown after an optimisation. */
class SuccessFragment : Fragment() {
    /**
     * Set in onCreateView; touching it before then throws.
     */
    private lateinit var binding: AdBannerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun handleBackPressed() {
        findNavController().navigate(R.id.homeFragment)
    }
}
