// Stand-in for navigation-runtime's Activity extensions (Android-only): findNavController(viewId) and
// navArgs(), which reads the Safe-Args class from the activity's intent extras.
package androidx.navigation

import android.app.Activity
import androidx.annotation.IdRes

fun Activity.findNavController(@IdRes viewId: Int): NavController = Navigation.findNavController(this, viewId)

inline fun <reified Args : NavArgs> Activity.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    val intent = intent ?: throw IllegalStateException("Activity $this has a null Intent")
    intent.extras ?: throw IllegalStateException("Activity $this has null extras in $intent")
}
