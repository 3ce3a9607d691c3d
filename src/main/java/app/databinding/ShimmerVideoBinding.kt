package app.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of `shimmer_video`: the placeholder of a video while the videos load. */
class ShimmerVideoBinding private constructor(override val root: View) : ViewBinding {
    companion object {
        @JvmStatic
        fun bind(view: View): ShimmerVideoBinding = ShimmerVideoBinding(view)
    }
}
