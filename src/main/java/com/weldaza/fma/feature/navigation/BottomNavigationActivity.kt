package com.weldaza.fma.feature.navigation

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.databinding.BottomNavigationBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.weldaza.fma.util.DeepLink
import customtabs.branded
import com.weldaza.gethotyoga.R

/**
 * The app's main screen: the tabs of the selected studio over the bottom navigation bar. Each menu item's id
 * is the id of its tab's nested graph in main_nav; selecting one goes to that tab, and the selected item follows
 * the destination shown. Home is the first tab and the start unless the `home_enabled` extra (the gym's global
 * settings, passed by NavigationActivityHelper) is false; then its item is hidden and the next tab starts. The other
 * start extras route the launch: a visit to check in to (`AlarmReceiver.EXTRA_VISIT_CHECK_IN`) opens Home, whose
 * next-visit module offers the check-in; a deep link (`deep_link_arg`) opens the tab it names (its `fromTab`, else its
 * screen: a check-in reminder's `checkin` Home, a class's `classdetails` the Book tab with that class's details, a
 * `visit` the Profile tab's schedule); a web link (`web_link_arg`, from a social push) opens in a browser tab.
 * The Buy tab is shown while the selected studio enables its buy services tab.
 */
class BottomNavigationActivity : BmaAppCompatActivity() {

    private lateinit var binding: BottomNavigationBinding
    private val getGymSettings: GetGymSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This throws if the nav_host_fragment container does not hold a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val homeEnabled = intent.getBooleanExtra(EXTRA_HOME_ENABLED, true)
        binding.bottomNavigation.menu.findItem(R.id.home_nav)?.isVisible = homeEnabled
        // The Buy tab follows the studio's "buy services tab" setting.
        lifecycleScope.launch {
            try {
                // The collect runs for as long as the activity's scope lives and updates the Buy
                // item on each emission. If loading fails, the error is only logged and the item
                // keeps the visibility the menu gives it.
                getGymSettings(Unit).collect { settings ->
                    binding.bottomNavigation.menu.findItem(R.id.buy_nav)?.isVisible = settings.enabledBuyServicesTab
                }
            } catch (e: Exception) {
                logging.Timber.e(e, "The studio's settings did not load")
            }
        }
        val graph = navController.navInflater.inflate(R.navigation.main_nav)
        // With Home hidden, the start is more_nav.
        graph.setStartDestination(if (homeEnabled) R.id.home_nav else R.id.more_nav)
        // The graph is set before routing, because navigate needs a graph in place.
        navController.setGraph(graph, null)
        // Routing runs only on a first creation. After a recreation the controller restores its
        // own back stack, and routing again would open the tab a second time.
        if (savedInstanceState == null) routeStartExtras(navController, homeEnabled)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.isInTab(item.itemId) != true) navController.navigate(item.itemId)
            true
        }
        // Keeps the selected item in step when code or Back changes the destination. It is set
        // only when it differs, and the item listener then finds the destination already in the
        // tab and does nothing.
        navController.addOnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            val menu = binding.bottomNavigation.menu
            (0 until menu.size()).map { menu.getItem(it).itemId }.firstOrNull { destination.isInTab(it) }
                ?.takeIf { it != binding.bottomNavigation.selectedItemId }
                ?.let { binding.bottomNavigation.selectedItemId = it }
        }
    }

    /** Opens the tab (and screen) the launch's extras name; a web link opens over the start tab. */
    private fun routeStartExtras(navController: NavController, homeEnabled: Boolean) {
        // With no extras, the start tab stays.
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val deepLink = intent.getParcelableExtra<DeepLink>(EXTRA_DEEP_LINK)
        @Suppress("DEPRECATION")
        val webLink = intent.getParcelableExtra<Uri>(EXTRA_WEB_LINK)
        val tab = when {
            // A check-in visit takes priority over a deep link.
            extras.containsKey(EXTRA_VISIT_CHECK_IN) -> R.id.home_nav
            // `fromTab` wins over the host. For example, "classdetails?fromTab=profile" opens the
            // Profile tab, so the class details below are not opened. A tab whose item is hidden
            // is dropped.
            deepLink != null -> tabOf(deepLink.uri)
            else -> null
        }?.takeIf { (it != R.id.home_nav || homeEnabled) && binding.bottomNavigation.menu.findItem(it)?.isVisible == true }
        if (tab != null && navController.currentDestination?.isInTab(tab) != true) navController.navigate(tab)
        // A missing or non-numeric id gives null, and then only the tab opens.
        val classInstanceId = deepLink?.uri?.getQueryParameter("classInstanceId")?.toLongOrNull()
        // For example, a link with host "classdetails" and classInstanceId=42 opens the Book tab,
        // then the details of class 42. The host "enrollmentdetails" marks it as an enrollment.
        if (deepLink != null && tab == R.id.book_nav && classInstanceId != null) {
            navController.navigate(
                R.id.classDetailFragment,
                bundleOf(
                    "classInstanceId" to classInstanceId,
                    "siteId" to deepLink.getSiteId(),
                    "region" to REGION_DEEP_LINK,
                    "isEnrollment" to (deepLink.uri.host == "enrollmentdetails"),
                ),
            )
        }
        // The web link opens whatever tab was chosen, over the top of it.
        webLink?.let { CustomTabsIntent.Builder().branded(this).build().launchUrl(this, it) }
    }

    /** The tab a deep link names: its `fromTab`, else the tab of its screen. */
    private fun tabOf(uri: Uri): Int? = when (uri.getQueryParameter("fromTab") ?: uri.host) {
        "home", "checkin" -> R.id.home_nav
        "book", "classdetails", "enrollmentdetails" -> R.id.book_nav
        "profile", "schedule", "visit" -> R.id.profile_nav
        "more" -> R.id.more_nav
        else -> null
    }

    companion object {
        /** Whether the Home tab is shown (false when the gym's global settings hide the home screen). */
        const val EXTRA_HOME_ENABLED = "home_enabled"

        /** The app link the app was opened with ([DeepLink]). */
        const val EXTRA_DEEP_LINK = "deep_link_arg"

        /** The web page a social push opens ([Uri]). */
        const val EXTRA_WEB_LINK = "web_link_arg"

        /** The visit a check-in notification offers to check in to. */
        const val EXTRA_VISIT_CHECK_IN = "AlarmReceiver.EXTRA_VISIT_CHECK_IN"

        private const val REGION_DEEP_LINK = "deep-link"
    }

    /** Whether this destination is the tab graph [tabId] or lies inside it. */
    private fun NavDestination.isInTab(tabId: Int): Boolean = generateSequence(this) { it.parent }.any { it.id == tabId }
}
