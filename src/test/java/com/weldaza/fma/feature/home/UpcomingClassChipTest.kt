/*
 * Robolectric tests of the booked chip on home-screen classes. Each test books classes for the
 * member directly in the fake server store, then signs in on gym 2 and launches. It then polls the
 * Compose trees for the booked text. bookClasses must run before openMainScreen so the home screen
 * loads the bookings.
 */
package com.weldaza.fma.feature.home

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class UpcomingClassChipTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /** Books the signed-in member into the next [count] classes at Eastside (gym 2) that have places, on the server. */
    private fun bookClasses(count: Int) {
        val store = run.server.store
        // The member must already exist in the fake server's store; the !! fails the test
        // otherwise.
        val memberId = store.memberByUsername("member@gethotyoga.example")!!.id
        val today = LocalDate.now()
        // Takes classes at site 5001, location 2, over the next seven days, skipping started or
        // full ones; with fewer matches than count, it books only those.
        store.classStore.schedule(5001, 2, emptySet(), today, today.plusDays(7))
            .filter { !store.classStore.hasStarted(it) && !store.classStore.isFull(it) }
            .take(count)
            .forEach { store.classStore.book(memberId, it) }
    }

    private fun openMainScreen(): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    /**
     * Checks the screen once; chipShown below keeps polling until the chip appears or
     * Screen.runUntil gives up.
     */
    private fun chipShownNow(main: BottomNavigationActivity) =
        ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(context.getString(R.string.booked_text)) != null }

    private fun chipShown(main: BottomNavigationActivity) = Screen.runUntil { chipShownNow(main) }

    @Test
    fun aBookedUpcomingClassOnHomeCarriesTheBookedChip() {
        // With two bookings, the second class is past the next one and is expected to carry the
        // chip.
        bookClasses(2)
        assertTrue(chipShown(openMainScreen()))
    }

    @Test
    fun withOnlyTheNextClassBookedNoUpcomingChipIsShown() {
        bookClasses(1)
        val main = openMainScreen()
        // Waiting for the next-visit heading ensures home has loaded, so the check below cannot
        // pass merely because content was not shown yet.
        assertTrue(Screen.runUntil { context.getString(R.string.home_next_visit) in Screen.texts(main.window.decorView) })
        assertFalse(chipShownNow(main))
    }
}
