/*
 * Holds the fifteen placeholder views of the home loading layout, nine primary and six secondary.
 * Each is found once by id under the LinearLayout root that bind receives and is exposed as a
 * field.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.weldaza.gethotyoga.R

/** View binding of `view_fragment_home_shimmer`: the placeholder bars shown while Home loads. */
class ShimmerLayoutBinding private constructor(override val root: LinearLayout) : ViewBinding {
    /**
     * Each lookup ends in !!, so a layout lacking any of these ids makes construction throw
     * NullPointerException instead of leaving a null field.
     */
    val primaryShimmer1: View = root.findViewById<View>(R.id.primaryShimmer1)!!
    val primaryShimmer2: View = root.findViewById<View>(R.id.primaryShimmer2)!!
    val primaryShimmer3: View = root.findViewById<View>(R.id.primaryShimmer3)!!
    val primaryShimmer4: View = root.findViewById<View>(R.id.primaryShimmer4)!!
    val primaryShimmer5: View = root.findViewById<View>(R.id.primaryShimmer5)!!
    val primaryShimmer6: View = root.findViewById<View>(R.id.primaryShimmer6)!!
    val primaryShimmer7: View = root.findViewById<View>(R.id.primaryShimmer7)!!
    val primaryShimmer8: View = root.findViewById<View>(R.id.primaryShimmer8)!!
    val primaryShimmer9: View = root.findViewById<View>(R.id.primaryShimmer9)!!
    val secondaryShimmer1: View = root.findViewById<View>(R.id.secondaryShimmer1)!!
    val secondaryShimmer2: View = root.findViewById<View>(R.id.secondaryShimmer2)!!
    val secondaryShimmer3: View = root.findViewById<View>(R.id.secondaryShimmer3)!!
    val secondaryShimmer4: View = root.findViewById<View>(R.id.secondaryShimmer4)!!
    val secondaryShimmer5: View = root.findViewById<View>(R.id.secondaryShimmer5)!!
    val secondaryShimmer6: View = root.findViewById<View>(R.id.secondaryShimmer6)!!

    companion object {
        /**
         * The cast throws ClassCastException when the given view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): ShimmerLayoutBinding = ShimmerLayoutBinding(view as LinearLayout)
    }
}
