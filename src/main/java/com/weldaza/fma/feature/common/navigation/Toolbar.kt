package com.weldaza.fma.feature.common.navigation

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import com.weldaza.fma.feature.common.view.SingleClick

/** Runs [action] when the navigation button is pressed, once per quick series of presses. */
fun Toolbar.setSafeNavigationOnClickListener(action: () -> Unit) {
    setNavigationOnClickListener(SingleClick { action() })
}

/** The navigation (close) button calls [listener]. */
fun setupNavigation(toolbar: Toolbar, listener: android.view.View.OnClickListener) {
    toolbar.setNavigationOnClickListener(listener)
}

fun setNavigationOnClick(toolbar: Toolbar, listener: android.view.View.OnClickListener) = setupNavigation(toolbar, listener)

fun setNavigationClickListener(toolbar: Toolbar, listener: android.view.View.OnClickListener) = setupNavigation(toolbar, listener)

/** The toolbar shows the current destination's label and goes up in [navController]. */
fun setupToolbar(toolbar: Toolbar, navController: NavController) {
    navController.currentDestination?.label?.let { toolbar.title = it }
    toolbar.setSafeNavigationOnClickListener { navController.navigateUp() }
}

/** The Buy screen opened from another screen: its title, and up goes back in [navController] (else closes [activity]). */
fun setupBuyToolbar(toolbar: Toolbar, navController: NavController, activity: android.app.Activity?) {
    navController.currentDestination?.label?.let { toolbar.title = it }
    toolbar.setSafeNavigationOnClickListener { if (!navController.navigateUp()) activity?.finish() }
}

/** The Buy tab: its title and no up button. */
fun setupCategoryToolbar(toolbar: Toolbar, navController: NavController) {
    navController.currentDestination?.label?.let { toolbar.title = it }
    toolbar.navigationIcon = null
}

/** A pushed screen's toolbar: its title, and up goes back in [navController] (else closes [activity]). */
fun setupWithNavController(toolbar: Toolbar, navController: NavController, activity: android.app.Activity?) =
    setupBuyToolbar(toolbar, navController, activity)
