/*
 * Signs the member in at gym 2 and opens the main screen. It then switches to Theo through Home's
 * family switcher and checks that three things follow the switch: the More tab, the user cache and
 * the business-link interactor. Credentials are set through AuthTokenManager inside runBlocking
 * before run.launch. The main activity is built from the intent the launch started. The DAO and
 * the interactors come from the global Koin container.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.core.data.cache.UserDao
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import param.UpdateAccountParam
import app.booking.params.GetSelectedUserBusinessLinkParam
import com.weldaza.fma.core.domain.SiteId

@RunWith(RobolectricTestRunner::class)
class FamilyConnectProfileTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /**
     * Searches depth-first for the first TextView whose text equals text exactly, returning null
     * when there is none.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The More tab's text is searched in the Compose node trees found under the window, not in
     * TextViews.
     */
    private fun moreShows(main: BottomNavigationActivity, text: String) = Screen.runUntil {
        ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(text) != null }
    }

    @Test
    fun afterSwitchingToAFamilyMemberTheMoreTabShowsTheirConnectProfileAndTheirBusinessLink() {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        // Credentials are in place before run.launch, and run.nextActivity() gives the activity
        // that the launch started.
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        tabs.selectedItemId = R.id.more_nav
        assertTrue(moreShows(main, "Ada Quill"))

        // Choose Theo in Home's family switcher
        tabs.selectedItemId = R.id.home_nav
        assertTrue(Screen.runUntil { main.findViewById<View>(R.id.userSwitch)?.isShown == true })
        (main.findViewById<View>(R.id.userSwitch)!!.parent as View).performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        fun theo() = application.latestPopupWindow?.contentView?.let { textView(it, "Theo Quill") }
        assertTrue(Screen.runUntil { theo() != null })
        theo()!!.performClick()

        // The More tab's member card is Theo's Connect profile, read from the Connect API and kept in the cache
        tabs.selectedItemId = R.id.more_nav
        assertTrue(moreShows(main, "Theo Quill"))
        // The user cache must now hold member-5, whose first name is Theo.
        assertEquals("Theo", runBlocking { koin.get<UserDao>().getUser("member-5") }?.firstName)

        // Theo is a client at the studio's site, not at the other one
        val link = runBlocking { koin.get<GetSelectedUserBusinessLink>()(GetSelectedUserBusinessLinkParam(siteId = SiteId(5001))) }
        assertEquals("member-5", link?.businessLink?.subscriberClientId?.value)
        val elsewhere = runBlocking { koin.get<GetSelectedUserBusinessLink>()(GetSelectedUserBusinessLinkParam(siteId = SiteId(5002))) }
        assertNull(elsewhere?.businessLink)
    }
}
