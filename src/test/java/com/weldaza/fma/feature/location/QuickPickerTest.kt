/*
 * Drives the app under Robolectric from a stored studio into the main screen, then works the quick
 * studio picker that opens from the studio name on Home. Each test builds its own AppRun, stores a
 * gym id in GymIdStorage before launch, and finds Compose trees in the activity's window by their
 * text. pick chains the clicks that open the picker, choose a studio and save. The tests then poll
 * the main looper with Screen.runUntil until the stored id, the shown name, the Book tab's classes
 * or an error dialog reflect the outcome.
 */
package com.weldaza.fma.feature.location

import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.BookRun.Companion.nextDay
import com.weldaza.fma.feature.book.BookRun.Companion.openDay
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.DayOfWeek

@RunWith(RobolectricTestRunner::class)
class QuickPickerTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /** Starts the app on stored studio [gymId] and opens the main screen (Home first). */
    private fun openMainScreen(gymId: Long): BottomNavigationActivity {
        run.allowNotifications()
        // With a stored id the launch goes to the main screen, not to the first-run
        // InitLocationActivity that openPicker in PickerRun expects.
        GlobalContext.get().get<GymIdStorage>().store(gymId)
        run.launch()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    private fun trees(activity: BottomNavigationActivity) = ComposeNodeTree.inViews(activity.window.decorView)

    /**
     * When several Compose trees show the text, the last one that inViews returns is used.
     */
    private fun tree(activity: BottomNavigationActivity, text: String): ComposeNodeTree? =
        trees(activity).lastOrNull { it.findByText(text) != null }

    private fun shows(activity: BottomNavigationActivity, text: String) = Screen.runUntil { tree(activity, text) != null }

    private fun click(activity: BottomNavigationActivity, text: String) {
        assertTrue("\"$text\" is not shown", shows(activity, text))
        tree(activity, text)!!.clickText(text)
    }

    /** Opens the quick picker from the studio name [from], picks [to] and saves. */
    private fun pick(main: BottomNavigationActivity, from: String, to: String) {
        click(main, from)
        // The picker's title confirms it has opened before a studio in it is clicked.
        assertTrue(shows(main, context.getString(R.string.change_locations)))
        click(main, to)
        click(main, context.getString(R.string.save))
    }

    @Test
    fun homesStudioNameOpensTheQuickPickerAndPickingAStudioSwitchesTheAppToIt() {
        val main = openMainScreen(gymId = 1)
        pick(main, "Downtown", "Eastside")

        // Eastside is saved as gym id 2, and the store is polled because the save completes on the
        // looper.
        assertTrue(Screen.runUntil { GlobalContext.get().get<GymIdStorage>().load() == 2L })
        assertTrue(shows(main, "Eastside"))
    }

    @Test
    fun afterASwitchTheBookTabShowsTheNewStudiosClasses() {
        val main = openMainScreen(gymId = 1)
        pick(main, "Downtown", "Eastside")
        // Waiting for the new id first means the Book tab loads Eastside's schedule rather than
        // Downtown's.
        assertTrue(Screen.runUntil { GlobalContext.get().get<GymIdStorage>().load() == 2L })

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        assertEquals(R.id.book_nav, main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Sunrise Sculpt"))
    }

    @Test
    fun aSwitchTheServerFailsIsReportedInAnErrorDialog() {
        val main = openMainScreen(gymId = 1)
        click(main, "Downtown")
        assertTrue(shows(main, "Lakeview"))
        // Dropping site 5002 from the server's data makes the switch to Lakeview fail;
        // SwitchToSelectedLocationTest shows Lakeview storing that site id.
        run.server.store.data.sites.removeIf { it.id == 5002L }
        // No dialog may show yet, so the one awaited below comes from the failed switch.
        assertFalse(Screen.latestDialog()?.isShowing == true)
        click(main, "Lakeview")

        assertTrue(Screen.runUntil { Screen.latestDialog()?.isShowing == true })
    }
}
