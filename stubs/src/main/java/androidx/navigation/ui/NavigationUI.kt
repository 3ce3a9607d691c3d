// Stand-in for androidx.navigation.ui.NavigationUI (navigation-ui, Android-only): ties a bottom bar to a
// NavController: selecting an item goes to the destination with the item's id (popping back to the graph's start
// destination first), and the selected item follows the current destination.
package androidx.navigation.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

object NavigationUI {

    @JvmStatic
    fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
        if (navController.currentDestination?.isWithin(item.itemId) == true) return true
        val graph = navController.graph
        if (graph.findNode(item.itemId) == null) return false
        navController.popBackStack(graph.startLeaf().id, false)
        if (navController.currentDestination?.isWithin(item.itemId) != true) navController.navigate(item.itemId)
        return true
    }

    @JvmStatic
    fun setupWithNavController(navigationBarView: NavigationBarView, navController: NavController) {
        navigationBarView.setOnItemSelectedListener { item -> onNavDestinationSelected(item, navController) }
        val barReference = WeakReference(navigationBarView)
        navController.addOnDestinationChangedListener(
            object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                    val bar = barReference.get() ?: return controller.removeOnDestinationChangedListener(this)
                    val menu = bar.menu
                    for (index in 0 until menu.size()) {
                        val item = menu.getItem(index)
                        if (destination.isWithin(item.itemId)) {
                            if (bar.selectedItemId != item.itemId) bar.selectedItemId = item.itemId
                            return
                        }
                    }
                }
            },
        )
    }
}
