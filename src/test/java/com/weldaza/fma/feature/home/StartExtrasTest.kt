/*
 * Robolectric tests of how start intents are routed: deep links and a notification action sent to
 * SplashActivity. Each test stores gym 2 and launches the given intent. It checks that the splash
 * hands off to BottomNavigationActivity, then builds that activity and inspects the selected
 * bottom tab and the nested fragments.
 */
package com.weldaza.fma.feature.home

import android.content.Intent
import android.net.Uri
import app.prefs.contract.GymIdStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.ClassDetailFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class StartExtrasTest {
    private val run = AppRun()
    /**
     * A getter, so the application is fetched again on each use rather than held in a field.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /** The app opened with [intent] (a stored studio, Eastside); answers the main screen it starts. */
    private fun launch(intent: Intent): BottomNavigationActivity {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(2)
        // setClass only retargets the intent at the splash screen; its action, data and extras
        // stay as built.
        run.launch(intent.setClass(context, SplashActivity::class.java))
        val next = run.nextActivity()!!
        // The splash must forward straight to the main screen; any other next activity fails here.
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, next).setup().get()
    }

    private fun link(screen: String, vararg parameters: Pair<String, Any>): Intent =
        Intent(Intent.ACTION_VIEW, Uri.Builder().scheme(context.getString(R.string.deep_link_scheme)).authority(screen)
            .apply { (listOf("siteId" to 5001, "locationId" to 2) + parameters).forEach { (k, v) -> appendQueryParameter(k, v.toString()) } }
            .build())

    private fun shown(activity: BottomNavigationActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    /**
     * The !! fails the test if the layout has no bottom navigation view.
     */
    private fun selectedTab(activity: BottomNavigationActivity) =
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId

    @Test
    fun aClassLinkOpensTheBookTabOnThatClass() {
        val today = LocalDate.now()
        val store = run.server.store
        // Picks the first class in the coming week that has not started; first throws if there is
        // none.
        val instance = store.classStore.schedule(5001, 2, emptySet(), today, today.plusDays(7)).first { !store.classStore.hasStarted(it) }

        val main = launch(link("classdetails", "classInstanceId" to instance.id, "fromTab" to "book"))

        assertTrue(Screen.runUntil { shown(main).any { it is ClassDetailFragment } })
        // The fromTab=book parameter is expected to select the book tab.
        assertEquals(R.id.book_nav, selectedTab(main))
        assertEquals(instance.id, shown(main).first { it is ClassDetailFragment }.requireArguments().getLong("classInstanceId"))
    }

    @Test
    fun aVisitLinkOpensTheProfileTab() {
        val main = launch(link("visit", "visitId" to 7))

        assertTrue(Screen.runUntil { shown(main).any { it is ProfileFragment } })
        assertEquals(R.id.profile_nav, selectedTab(main))
    }

    @Test
    fun aSocialPushWebLinkOpensThePageOverTheStartTab() {
        val main = launch(Intent("notification::wap::socialpush").putExtra("webLink", "https://gethotyoga.example/news"))

        assertEquals(R.id.home_nav, selectedTab(main))
        // The web page opens as a separate started activity carrying the link as its data, while
        // the main screen stays on the home tab.
        val opened = run.application.nextStartedActivity
        assertEquals(Uri.parse("https://gethotyoga.example/news"), opened?.data)
    }
}
