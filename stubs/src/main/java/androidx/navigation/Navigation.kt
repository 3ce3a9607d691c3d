// Stand-in for androidx.navigation.Navigation (navigation-runtime, Android-only): finds the NavController that
// a NavHostFragment set on its views, from any view inside them or from an activity's view id.
package androidx.navigation

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import java.util.WeakHashMap

object Navigation {
    private val controllers = WeakHashMap<View, NavController>()

    @JvmStatic
    fun findNavController(view: View): NavController =
        generateSequence(view) { it.parent as? View }.firstNotNullOfOrNull { controllers[it] }
            ?: throw IllegalStateException("View $view does not have a NavController set")

    @JvmStatic
    fun findNavController(activity: Activity, @IdRes viewId: Int): NavController {
        val view = activity.findViewById<View>(viewId)
            ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        return findNavController(view)
    }

    internal fun setViewNavController(view: View, controller: NavController?) {
        if (controller == null) controllers.remove(view) else controllers[view] = controller
    }
}
