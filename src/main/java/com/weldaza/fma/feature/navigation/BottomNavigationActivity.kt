package com.weldaza.fma.feature.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.databinding.BottomNavigationBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.weldaza.gethotyoga.R

/**
 * The app's main screen: the tabs of the selected studio over the bottom navigation bar. Each menu item's id
 * is the id of its tab's nested graph in main_nav; selecting one goes to that tab, and the selected item follows
 * the destination shown. Home is the first tab and the start unless the `home_enabled` extra (the gym's global
 * settings, passed by NavigationActivityHelper) is false; then its item is hidden and the next tab starts. A visit
 * to check in to (`AlarmReceiver.EXTRA_VISIT_CHECK_IN`) opens Home, whose next-visit module offers the check-in.
 * The Buy tab is shown while the selected studio enables its buy services tab.
 */
class BottomNavigationActivity : BmaAppCompatActivity() {

    private lateinit var binding: BottomNavigationBinding
    private val getGymSettings: GetGymSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val homeEnabled = intent.getBooleanExtra(EXTRA_HOME_ENABLED, false)
        binding.bottomNavigation.menu.findItem(R.id.home_nav)?.isVisible = homeEnabled
        // The Buy tab follows the studio's "buy services tab" setting.
        lifecycleScope.launch {
            try {
                getGymSettings(Unit).collect { settings ->
                    binding.bottomNavigation.menu.findItem(R.id.buy_nav)?.isVisible = settings.enabledBuyServicesTab
                }
            } catch (e: Exception) {
                logging.Timber.e(e, "The studio's settings did not load")
            }
        }
        val graph = navController.navInflater.inflate(R.navigation.main_nav)
        graph.setStartDestination(if (homeEnabled) R.id.home_nav else R.id.more_nav)
        navController.setGraph(graph, null)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.isInTab(item.itemId) != true) navController.navigate(item.itemId)
            true
        }
        navController.addOnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            val menu = binding.bottomNavigation.menu
            (0 until menu.size()).map { menu.getItem(it).itemId }.firstOrNull { destination.isInTab(it) }
                ?.takeIf { it != binding.bottomNavigation.selectedItemId }
                ?.let { binding.bottomNavigation.selectedItemId = it }
        }
    }

    companion object {
        /** Whether the Home tab is shown (false when the gym's global settings hide the home screen). */
        const val EXTRA_HOME_ENABLED = "home_enabled"
    }

    /** Whether this destination is the tab graph [tabId] or lies inside it. */
    private fun NavDestination.isInTab(tabId: Int): Boolean = generateSequence(this) { it.parent }.any { it.id == tabId }
}
