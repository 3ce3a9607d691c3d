package com.weldaza.fma.feature.common.navigation

import android.app.Activity
import androidx.navigation.NavController

object NavigationHelper {
    /** Goes up in [navController]'s graph, or closes [activity] when there is nothing to go up to. */
    @JvmStatic
    fun navigateUp(navController: NavController, activity: Activity) {
        if (!navController.navigateUp()) activity.finish()
    }
}
