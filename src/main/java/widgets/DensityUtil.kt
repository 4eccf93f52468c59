/*
 * Converts dp to pixels with the system display density: 8 dp at density 2.0 is 16 px.
 */
package widgets

import android.content.res.Resources

object DensityUtil {
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
