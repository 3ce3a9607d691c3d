/*
 * Robolectric tests of the Buy tab in the main screen. openMainScreen stores the studio id, signs
 * in only when asked, launches the app and builds BottomNavigationActivity from the started
 * intent. selectTab then switches tabs through the bottom navigation. Checks either read category
 * rows through categories, which waits for adapter items, or search the Compose trees under a view
 * by text. Server data and the server itself are changed before or after openMainScreen, depending
 * on whether the change must be seen at load.
 */
package com.weldaza.fma.feature.buy

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.recyclerview.widget.RecyclerView
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam

@RunWith(RobolectricTestRunner::class)
class BuyTabTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /** Starts the app on studio [gymId], signed in if [signedIn], and opens the main screen (Home first). */
    private fun openMainScreen(signedIn: Boolean, gymId: Long = 1): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(gymId)
        // Skipping updateAccount leaves the app signed out, which the signed-out test relies on.
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // nextActivity is the intent that launch started; the main screen is built and set up from
        // it.
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    private fun selectTab(main: BottomNavigationActivity, tabId: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = tabId
    }

    /** The category rows the Buy screen lists, once it lists any. */
    private fun categories(main: BottomNavigationActivity): List<String> {
        // The outcome of the wait is not checked; texts reads the list as it then stands.
        Screen.runUntil { (main.findViewById<RecyclerView>(R.id.categoryList)?.adapter?.itemCount ?: 0) > 0 }
        return Screen.texts(main.findViewById<View>(R.id.categoryList)!!)
    }

    @Test
    fun signedInTheBuyTabListsTheStudiosCategories() {
        val main = openMainScreen(signedIn = true)
        selectTab(main, R.id.buy_nav)

        // All five of studio 1's categories, in alphabetical order.
        assertEquals(listOf("Autopays", "Class Passes", "Intro Offers", "Livestream", "On Demand"), categories(main))
    }

    @Test
    fun signedOutTheBuyTabAsksToSignInOrCreateAnAccount() {
        val main = openMainScreen(signedIn = false)
        selectTab(main, R.id.buy_nav)

        val loggedOut = main.findViewById<View>(R.id.loggedOutState)!!
        // The signed-out layout must turn VISIBLE while the signed-in one stays GONE. Its header
        // is a view text, but the sign-in title sits in a Compose tree inside it.
        assertTrue(Screen.runUntil { loggedOut.visibility == View.VISIBLE })
        assertEquals(View.GONE, main.findViewById<View>(R.id.loggedInState)!!.visibility)
        assertTrue(Screen.texts(loggedOut).contains(context.getString(R.string.sign_in_to_browse_header)))
        assertTrue(ComposeNodeTree.inViews(loggedOut).any { it.findByText(context.getString(R.string.sign_in_title)) != null })

        main.findViewById<View>(R.id.createAccount)!!.performClick()
        // The createAccount click starts AuthenticationActivity, and the start mode is read back
        // from the intent extras through the generated args class.
        val next = run.nextActivity()!!
        assertEquals(AuthenticationActivity::class.java.name, next.component?.className)
        assertEquals(AuthenticationActivity.StartMode.CREATE_ACCOUNT, AuthenticationActivityArgs.fromBundle(next.extras!!).startMode)
    }

    @Test
    fun theMoreTabsBuyRowOpensTheCategories() {
        val main = openMainScreen(signedIn = true)
        selectTab(main, R.id.more_nav)
        val buy = context.getString(R.string.navigation_tab_buy)
        // The More tab's Buy row lives in Compose, so it is found and clicked by text in the trees
        // under the decor view.
        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(buy) != null } })
        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(buy) != null }.clickText(buy)

        assertTrue(categories(main).contains("Class Passes"))
    }

    @Test
    fun changingTheStudioFromTheBuyTabReloadsItsCategories() {
        val main = openMainScreen(signedIn = true)
        selectTab(main, R.id.buy_nav)
        assertTrue(categories(main).contains("Class Passes"))

        // Runs the location selector's menu action directly, without tapping the toolbar.
        main.findViewById<Toolbar>(R.id.appToolbar)!!.menu.performIdentifierAction(R.id.locationSelector, 0)
        // A lambda, so each call collects the trees anew as the picker's views appear.
        val trees = { ComposeNodeTree.inViews(main.window.decorView) }
        assertTrue(Screen.runUntil { trees().any { it.findByText("Lakeview") != null } })
        // last takes the final matching tree in the order inViews returns, skipping any earlier
        // tree with the same text.
        trees().last { it.findByText("Lakeview") != null }.clickText("Lakeview")
        val save = context.getString(R.string.save)
        assertTrue(Screen.runUntil { trees().any { it.findByText(save) != null } })
        trees().last { it.findByText(save) != null }.clickText(save)

        // Saving stores gym id 4. The list then reloads to that studio's single category, Lakeview
        // Passes.
        assertTrue(Screen.runUntil { GlobalContext.get().get<GymIdStorage>().load() == 4L })
        assertTrue(Screen.runUntil { Screen.texts(main.findViewById<View>(R.id.categoryList)!!) == listOf("Lakeview Passes") })
    }

    /**
     * Polls the Compose trees under emptyLayout and returns whether the text appeared.
     */
    private fun showsMessage(main: BottomNavigationActivity, text: String) = Screen.runUntil {
        ComposeNodeTree.inViews(main.findViewById<View>(R.id.emptyLayout)!!).any { it.findByText(text) != null }
    }

    @Test
    fun aStudioSellingNothingOnlineSaysPricingIsNotAvailable() {
        // Clearing site 5001's categories and options before launch leaves studio 1 nothing to
        // list, so the empty message shows and the list is GONE.
        run.server.store.data.catalogCategories.removeIf { it.siteId == 5001L }
        run.server.store.data.catalogOptions.removeIf { it.siteId == 5001L }
        val main = openMainScreen(signedIn = true)
        selectTab(main, R.id.buy_nav)

        assertTrue(showsMessage(main, context.getString(R.string.pricing_isnt_available)))
        assertEquals(View.GONE, main.findViewById<View>(R.id.categoryList)!!.visibility)
    }

    @Test
    fun unreachableServersAreReportedAsNoNetwork() {
        val main = openMainScreen(signedIn = true)
        // The server is stopped after the main screen is up but before the Buy tab loads, so the
        // category request reaches no server.
        run.server.stop()
        selectTab(main, R.id.buy_nav)

        assertTrue(showsMessage(main, context.getString(R.string.generic_error_message_network_unavailable)))
    }

    @Test
    fun aStudioWithoutTheBuyServicesTabHidesIt() {
        val main = openMainScreen(signedIn = true, gymId = 3)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!

        // The item's visibility is polled, because it is only checked after setup returns.
        assertTrue(Screen.runUntil { !tabs.menu.findItem(R.id.buy_nav).isVisible })
    }
}
