/*
 * Checks the More tab on the main screen for signed-out and signed-in members and for studios with
 * different settings. openMainScreen stores a gym id, can store the member's account through
 * AuthTokenManager, launches, and then switches to More. tree and shows find text in the window's
 * Compose trees, with shows polling the main looper until the text appears. Clicks on Sign in and
 * Sign out are checked through the activity started next or through the token state afterwards.
 */
package com.weldaza.fma.feature.navigation

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so the strings are read from the application when a test uses them.
     */
    private val signIn get() = context.getString(R.string.sign_in_title)
    private val signOut get() = context.getString(R.string.more_sign_out)

    @After
    fun stop() = run.stop()

    /** Starts the app on a stored studio, as a member who signed in before if [signedIn], and opens the main screen it goes to. */
    private fun openMainScreen(signedIn: Boolean = false, gymId: Long = 2): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(gymId)
        // Stores the account before launch, so the app starts signed in.
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        // Home is the first tab: go to More.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.more_nav
        return main
    }

    /**
     * Returns the first tree showing the text; null means the text is not on screen right now,
     * since it does not wait.
     */
    private fun tree(activity: BottomNavigationActivity, text: String): ComposeNodeTree? =
        ComposeNodeTree.inViews(activity.window.decorView).firstOrNull { it.findByText(text) != null }

    private fun shows(activity: BottomNavigationActivity, text: String) = Screen.runUntil { tree(activity, text) != null }

    @Test
    fun signedOutTheMoreTabOffersSignInAndCreateAccount() {
        val main = openMainScreen()

        assertTrue(shows(main, signIn))
        assertTrue(shows(main, context.getString(R.string.more_create_account)))
        // Confirms the More selection held, so the rows above belong to that tab.
        assertEquals(R.id.more_nav, main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
    }

    @Test
    fun signInOpensTheSignInScreenInLoginMode() {
        val main = openMainScreen()
        assertTrue(shows(main, signIn))
        tree(main, signIn)!!.clickText(signIn)

        // Sign in starts AuthenticationActivity rather than navigating inside the main screen.
        val next = run.nextActivity()!!
        assertEquals(AuthenticationActivity::class.java.name, next.component?.className)
        // The start mode travels in the extras as AuthenticationActivityArgs.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationActivityArgs.fromBundle(next.extras!!).startMode)
    }

    @Test
    fun signedInTheMoreTabShowsTheMemberAndSignOut() {
        val main = openMainScreen(signedIn = true)

        assertTrue(shows(main, signOut))
        assertTrue(shows(main, "Ada Quill"))
        // Checked after Sign out has appeared, so the tab has already composed and Sign in is
        // really absent.
        assertNull(tree(main, signIn))
    }

    @Test
    fun signOutSignsTheMemberOutAndOffersSignInAgain() {
        val main = openMainScreen(signedIn = true)
        assertTrue(shows(main, signOut))
        tree(main, signOut)!!.clickText(signOut)

        assertTrue(shows(main, signIn))
        // Signing out also clears the stored login in AuthTokenManager.
        assertFalse(GlobalContext.get().get<AuthTokenManager>().isLoggedIn)
    }

    @Test
    fun theMenuFollowsTheStudiosSettings() {
        // Studio 1's settings turn on the membership, contact and promotions rows.
        val main = openMainScreen(gymId = 1)

        assertTrue(shows(main, context.getString(R.string.more_membership)))
        assertTrue(shows(main, context.getString(R.string.contact_us)))
        assertTrue(shows(main, context.getString(R.string.more_promotions)))
    }

    @Test
    fun aStudioWithoutPromotionsHasNoPromotionsRow() {
        // Membership is awaited first, so the missing promotions row is checked on a tab that has
        // composed.
        val main = openMainScreen(gymId = 2)

        assertTrue(shows(main, context.getString(R.string.more_membership)))
        assertNull(tree(main, context.getString(R.string.more_promotions)))
    }

    @Test
    fun signedInTheMemberCardShowsTheClientsCheckInId() {
        val main = openMainScreen(signedIn = true)

        // The card labels the client's check-in id, member-1, through the client_id_label format.
        assertTrue(shows(main, context.getString(R.string.client_id_label, "member-1")))
    }
}
