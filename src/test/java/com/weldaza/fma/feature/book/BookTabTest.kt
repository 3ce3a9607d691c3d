package com.weldaza.fma.feature.book

import androidx.compose.ui.node.UiNode
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.prefs.contract.GymIdStorage
import app.time.format.DateFormats
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.util.getStartOfWeek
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
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class BookTabTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    /** Starts the app on stored studio [gymId] (Downtown) and opens the Book tab of the main screen it goes to. */
    private fun openBookTab(gymId: Long = 1): BottomNavigationActivity {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(gymId)
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        return main
    }

    private fun trees(activity: BottomNavigationActivity) = ComposeNodeTree.inViews(activity.window.decorView)

    private fun tree(activity: BottomNavigationActivity, text: String, substring: Boolean = false): ComposeNodeTree? =
        trees(activity).lastOrNull { it.findByText(text, substring) != null }

    private fun shows(activity: BottomNavigationActivity, text: String, substring: Boolean = false) =
        Screen.runUntil { tree(activity, text, substring) != null }

    private fun click(activity: BottomNavigationActivity, text: String, substring: Boolean = false) {
        assertTrue("\"$text\" is not shown", shows(activity, text, substring))
        tree(activity, text, substring)!!.clickText(text, substring)
    }

    /** Shows [date] in the week strip: swipes to its week, then taps its day. */
    private fun openDay(activity: BottomNavigationActivity, date: LocalDate) {
        val week = ChronoUnit.WEEKS.between(LocalDate.now().getStartOfWeek(), date.getStartOfWeek()).toInt()
        assertTrue(Screen.runUntil { trees(activity).any { it.findByTestTag("week_pager") != null } })
        val schedule = trees(activity).first { it.findByTestTag("week_pager") != null }
        schedule.changeValue(schedule.findByTestTag("week_pager")!!, week.toString())
        assertTrue(Screen.runUntil { schedule.findByTestTag("day_$date") != null })
        schedule.clickTestTag("day_$date")
    }

    /** The first day from tomorrow at the studios that falls on one of [days]. */
    private fun nextDay(vararg days: DayOfWeek): LocalDate =
        generateSequence(BookRun.tomorrowInPortland()) { it.plusDays(1) }.first { it.dayOfWeek in days }

    /** Taps the check box of the selector row that shows [text]. */
    private fun ComposeNodeTree.checkBeside(text: String) {
        var row: UiNode? = findByText(text)
        while (row != null && row.children.none { it.kind == "Checkbox" }) row = row.parent
        click(row!!.children.first { it.kind == "Checkbox" })
    }

    private fun openFilter(activity: BottomNavigationActivity) {
        val filter = context.getString(R.string.filter_content_description)
        trees(activity).first { it.findByContentDescription(filter) != null }.clickContentDescription(filter)
    }

    /** Taps [text] in the open staff filter sheet. */
    private fun clickInFilter(activity: BottomNavigationActivity, text: String) {
        val title = context.getString(R.string.filter_by_staff)
        assertTrue(Screen.runUntil { trees(activity).any { it.findByText(title) != null && it.findByText(text) != null } })
        trees(activity).first { it.findByText(title) != null }.clickText(text)
    }

    private fun navController(activity: BottomNavigationActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Test
    fun theBookTabShowsTheDaysClassesOfTheSelectedStudio() {
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))

        assertTrue(shows(main, "Hot Flow 60"))
        assertTrue(shows(main, "Hot 26+2"))
        assertTrue(shows(main, "Sam Rivera"))
        assertTrue(shows(main, "Downtown"))
        assertFalse(shows(main, "Sunrise Sculpt"))
    }

    @Test
    fun theChosenStudiosAreMergedAndKeptAfterARestart() {
        val main = openBookTab()
        click(main, "Downtown")
        assertTrue(shows(main, "Eastside"))
        tree(main, "Eastside")!!.checkBeside("Eastside")
        click(main, context.getString(R.string.save))
        val twoStudios = context.getString(R.string.n_locations, "2")
        assertTrue(shows(main, twoStudios))
        val monday = nextDay(DayOfWeek.MONDAY)
        openDay(main, monday)
        assertTrue(shows(main, "Sunrise Sculpt"))
        assertTrue(shows(main, "Hot Flow 60"))
        main.finish()

        val again = openBookTab()
        assertTrue(shows(again, twoStudios))
        openDay(again, monday)
        assertTrue(shows(again, "Sunrise Sculpt"))
        assertTrue(shows(again, "Power Vinyasa"))
    }

    @Test
    fun theStaffFilterShowsTheClassesOfThePickedInstructorUntilCleared() {
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Hot 26+2"))
        openFilter(main)
        clickInFilter(main, "Sam Rivera")
        clickInFilter(main, context.getString(R.string.apply))

        assertTrue(Screen.runUntil { tree(main, "Hot 26+2") == null })
        assertTrue(shows(main, "Hot Flow 60"))
        assertTrue(Screen.runUntil { trees(main).any { it.findByTestTag("filter_count")?.text == "1" } })

        openFilter(main)
        clickInFilter(main, context.getString(R.string.clear_filters))
        clickInFilter(main, context.getString(R.string.apply))
        assertTrue(shows(main, "Hot 26+2"))
    }

    @Test
    fun anEmptyDayOffersTheNextDayWithClasses() {
        val main = openBookTab()
        // Casey Brooks teaches Yin & Restore on Tuesdays, Thursdays and Sundays.
        val monday = nextDay(DayOfWeek.MONDAY)
        openDay(main, monday)
        assertTrue(shows(main, "Hot 26+2"))
        openFilter(main)
        clickInFilter(main, "Casey Brooks")
        clickInFilter(main, context.getString(R.string.apply))

        val tuesday = monday.plusDays(1)
        val goToTuesday = context.getString(R.string.go_to_next_available_date, tuesday.format(DateFormats.shortDate()))
        assertTrue(shows(main, context.getString(R.string.clear_filters)))
        click(main, goToTuesday)
        assertTrue(shows(main, "Yin & Restore"))
        assertTrue(shows(main, tuesday.format(DateFormats.dateHeader())))
    }

    @Test
    fun openingAClassGoesToTheClassDetailsWithItsIds() {
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Hot 26+2"))
        try {
            tree(main, "Hot 26+2")!!.clickText("Hot 26+2")
        } catch (missingScreen: ClassNotFoundException) {
            // The class detail screen joins the graph from its own part of the app.
        }

        assertEquals(R.id.classDetailFragment, navController(main).currentDestination?.id)
        val arguments = navController(main).currentBackStackEntry?.arguments
        assertEquals(5001L, arguments!!.getLong("siteId"))
        assertTrue(arguments.getLong("classInstanceId") > 0)
        assertEquals("schedule", arguments.getString("region"))
    }
}
