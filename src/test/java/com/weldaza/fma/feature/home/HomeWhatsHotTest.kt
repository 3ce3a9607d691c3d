/*
 * Robolectric tests of the home screen's promotions section, run against the fake server held by
 * AppRun. Each test seeds state first: the stored gym id, the signed-in account, or owner settings
 * on the server. It then launches and builds BottomNavigationActivity from the intent AppRun
 * reports as started next. Assertions poll with Screen.runUntil over texts gathered from every
 * Compose tree under the decor view, or over the last nested fragment.
 */
package com.weldaza.fma.feature.home

import android.webkit.WebView
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.home.presentation.PromoDetailsFragment
import com.weldaza.fma.feature.home.presentation.WebLinkFragment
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
import org.robolectric.Shadows.shadowOf
import param.UpdateAccountParam

@RunWith(RobolectricTestRunner::class)
class HomeWhatsHotTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own AppRun.
     */
    private val run = AppRun()

    /**
     * Runs after every test, even a failing one, so the next test starts from a stopped AppRun.
     */
    @After
    fun stop() = run.stop()

    /** Starts the app signed in on Downtown (gym 1, has promos) and opens the main screen. */
    private fun openHome(): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        // The gym id is stored before launch so the app starts on that studio instead of asking
        // for one.
        koin.get<GymIdStorage>().store(1)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    /**
     * Flattens the texts of all Compose trees into one list, so indexOf in the first test compares
     * positions within that list.
     */
    private fun shown(main: BottomNavigationActivity) = ComposeNodeTree.inViews(main.window.decorView).flatMap { it.texts() }

    /**
     * Looks one level down, at the children of each top-level fragment, and takes the last as the
     * current screen; this is null when none exist.
     */
    private fun shownFragment(main: BottomNavigationActivity) = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.lastOrNull()

    @Test
    fun thePromotionsShowUnderTheTitleTheOwnerChose() {
        // Must run before openHome, because the label is read when the home screen loads; the
        // heading is then expected as "News".
        run.server.store.data.owners.forEach { it.globalSettings.addProperty("whatsHotLabel", "news") }
        val main = openHome()

        assertTrue(Screen.runUntil { "New hot flow class" in shown(main) && "News" in shown(main) })
        assertTrue(shown(main).indexOf("News") < shown(main).indexOf("New hot flow class"))
    }

    @Test
    fun tappingAPromotionOpensItsDetails() {
        val main = openHome()
        assertTrue(Screen.runUntil { "Bring a friend week" in shown(main) })

        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText("Bring a friend week") != null }.clickText("Bring a friend week")

        assertTrue(Screen.runUntil { shownFragment(main) is PromoDetailsFragment })
        // The details screen is expected to show the promotion's link as text, and some node
        // described by its title.
        assertTrue(Screen.runUntil { "https://gethotyoga.example/friend" in shown(main) })
        assertTrue(ComposeNodeTree.inViews(main.window.decorView).any { it.findByContentDescription("Bring a friend week") != null })
    }

    @Test
    fun aPromotionsLearnMoreOpensItsLinkInTheApp() {
        val main = openHome()
        val learnMore = RuntimeEnvironment.getApplication().getString(R.string.promo_learn_more)
        assertTrue(Screen.runUntil { learnMore in shown(main) })

        ComposeNodeTree.inViews(main.window.decorView).first { it.findByText(learnMore) != null }.clickText(learnMore)

        assertTrue(Screen.runUntil { shownFragment(main) is WebLinkFragment })
        val page = shownFragment(main)!!.requireView().findViewById<WebView>(R.id.web_view)
        // The shadow WebView records the URL handed to it, so the in-app page can be checked
        // without loading it.
        assertEquals("https://gethotyoga.example/hot-flow", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun switchingStudioShowsTheNewStudiosPromotions() {
        // No account is signed in here; the app starts on gym 2, Eastside.
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(2)
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        // Waits for the text to appear, then clicks it in the last matching tree rather than the
        // first.
        fun click(text: String) {
            assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(text) != null } })
            ComposeNodeTree.inViews(main.window.decorView).last { it.findByText(text) != null }.clickText(text)
        }

        // Tapping the current studio name opens the picker, where Downtown is chosen and saved;
        // Downtown's promotion must then appear.
        click("Eastside")
        click("Downtown")
        click(RuntimeEnvironment.getApplication().getString(R.string.save))

        assertTrue(Screen.runUntil { ComposeNodeTree.inViews(main.window.decorView).any { it.findByText("New hot flow class") != null } })
    }
}
