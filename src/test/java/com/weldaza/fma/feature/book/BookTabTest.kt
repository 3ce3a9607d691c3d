/*
 * Robolectric tests of the main screen's Book tab, run against the server that AppRun holds. A
 * test may first change run.server's data. It then calls openBookTab, which stores the studio id,
 * launches the app, builds BottomNavigationActivity from the intent the launch started and selects
 * the Book tab. The test then finds Compose trees, taps text and polls with Screen.runUntil before
 * each assertion. The shared run is stopped after every test. mainScreen keeps the activity
 * controller so a test can pause and resume it. One test restarts Koin partway through to check
 * what the device's stores keep.
 */
package com.weldaza.fma.feature.book

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.provider.Settings
import androidx.compose.ui.node.UiNode
import androidx.preference.PreferenceManager
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.prefs.contract.GymIdStorage
import app.time.format.DateFormats
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.BookRun.Companion.nextDay
import com.weldaza.fma.feature.book.BookRun.Companion.openDay
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import com.weldaza.fma.model.SessionType
import android.widget.TextView
import app.errors.AppError
import app.remote.AuthTokenManager
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import param.UpdateAccountParam
import params.AddClientToClassParams
import requests.ClientClassRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek

@RunWith(RobolectricTestRunner::class)
class BookTabTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own app host and server;
     * stop() releases it afterwards.
     */
    private val run = AppRun()
    /**
     * A getter, so it is read on each use and returns the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by openBookTab, so it is uninitialised until that runs; only the pause-and-resume
     * test reads it.
     */
    private lateinit var mainScreen: ActivityController<BottomNavigationActivity>

    @After
    fun stop() = run.stop()

    /** Starts the app on stored studio [gymId] (Downtown) and opens the Book tab of the main screen it goes to. */
    private fun openBookTab(gymId: Long = 1, beforeMainScreen: () -> Unit = {}): BottomNavigationActivity {
        run.allowNotifications()
        GlobalContext.get().get<GymIdStorage>().store(gymId)
        // The gym id is stored before launch so the app starts already on that studio.
        run.launch()
        val mainIntent = run.nextActivity()
        // Runs after the launch but before the main screen exists. Sign-ins and bookings made here
        // are already on the server when the Book tab first loads.
        beforeMainScreen()
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // can be used at once.
        mainScreen = Robolectric.buildActivity(BottomNavigationActivity::class.java, mainIntent).setup()
        val main = mainScreen.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        return main
    }

    /**
     * Every Compose tree found under the activity's decor view. Sheets and dialogs may sit in
     * trees apart from the tab, so the helpers search the whole list.
     */
    private fun trees(activity: BottomNavigationActivity) = ComposeNodeTree.inViews(activity.window.decorView)

    /**
     * Takes the last matching tree in the list, not the first. It does not wait, so it returns
     * null while the text is not shown yet.
     */
    private fun tree(activity: BottomNavigationActivity, text: String, substring: Boolean = false): ComposeNodeTree? =
        trees(activity).lastOrNull { it.findByText(text, substring) != null }

    /**
     * Returns runUntil's result, which is false when the text never appears.
     */
    private fun shows(activity: BottomNavigationActivity, text: String, substring: Boolean = false) =
        Screen.runUntil { tree(activity, text, substring) != null }

    private fun click(activity: BottomNavigationActivity, text: String, substring: Boolean = false) {
        // The failure message names the missing text, instead of the bare NullPointerException the
        // line below would raise.
        assertTrue("\"$text\" is not shown", shows(activity, text, substring))
        // The tree is looked up again after the wait, because the tree found while polling is not
        // kept.
        tree(activity, text, substring)!!.clickText(text, substring)
    }

    /** Taps the check box of the selector row that shows [text]. */
    private fun ComposeNodeTree.checkBeside(text: String) {
        // Starts at the node showing the text and climbs through the parents until one has a
        // Checkbox child; that parent is the row. If no row is found, the !! below throws.
        var row: UiNode? = findByText(text)
        while (row != null && row.children.none { it.kind == "Checkbox" }) row = row.parent
        // Taps the node through this tree without waiting, so callers first wait for the text to
        // show.
        click(row!!.children.first { it.kind == "Checkbox" })
    }

    private fun openFilter(activity: BottomNavigationActivity) {
        val filter = context.getString(R.string.filter_content_description)
        // The filter button is found by its content description. first throws when no tree has it
        // yet, so this is called only after the day's classes are shown.
        trees(activity).first { it.findByContentDescription(filter) != null }.clickContentDescription(filter)
    }

    /** Taps [text] in the open staff filter sheet. */
    private fun clickInFilter(activity: BottomNavigationActivity, text: String) {
        val title = context.getString(R.string.filter_by_staff)
        // Waits for one tree that shows both the sheet title and the wanted text. This way the tap
        // lands in the staff sheet and not in the class list behind it, which can show the same
        // name.
        assertTrue(Screen.runUntil { trees(activity).any { it.findByText(title) != null && it.findByText(text) != null } })
        trees(activity).first { it.findByText(title) != null }.clickText(text)
    }

    /** Waits until the class details are shown (or, before the class screen joins this part, about to be). */
    private fun awaitClassDetails(activity: BottomNavigationActivity) {
        try {
            // runUntil's result is dropped here; callers assert the destination themselves where
            // it matters.
            Screen.runUntil { navController(activity).currentDestination?.id == R.id.classDetailFragment }
        } catch (missingScreen: ClassNotFoundException) {
            // The class detail screen joins the graph from its own part of the app.
        }
    }

    /**
     * The cast assumes nav_host_fragment holds a NavHostFragment.
     */
    private fun navController(activity: BottomNavigationActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Test
    fun theBookTabShowsTheDaysClassesOfTheSelectedStudio() {
        val main = openBookTab()
        // nextDay gives the first Monday counted from tomorrow in Portland time, so the day is
        // always in the future and holds the seeded Monday classes.
        openDay(main, nextDay(DayOfWeek.MONDAY))

        assertTrue(shows(main, "Hot Flow 60"))
        assertTrue(shows(main, "Hot 26+2"))
        assertTrue(shows(main, "Sam Rivera"))
        assertTrue(shows(main, "Downtown"))
        // Sunrise Sculpt belongs to Eastside, so the Downtown-only schedule leaves it out.
        // assertNull checks at once, without waiting.
        assertNull(tree(main, "Sunrise Sculpt"))
    }

    @Test
    fun theChosenStudiosAreMergedAndKeptAfterARestart() {
        val main = openBookTab()
        chooseEastsideToo(main)
        // The selector's label for two chosen studios, with the count passed as the string "2".
        val twoStudios = context.getString(R.string.n_locations, "2")
        val monday = nextDay(DayOfWeek.MONDAY)
        openDay(main, monday)
        assertTrue(shows(main, "Sunrise Sculpt"))
        assertTrue(shows(main, "Hot Flow 60"))
        main.finish()
        // A new process: the app's objects are made anew, the device's stores stay
        stopKoin()
        startKoin {
            androidContext(context)
            // The cast needs the running application to be the app's Application class, whose
            // appModules() supplies the module list.
            modules((context as com.weldaza.fma.Application).appModules())
        }

        // openBookTab stores gym id 1 again, yet two studios are still shown afterwards. So the
        // chosen set is kept apart from the single stored gym id.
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
        // The instructor's name is tapped inside the filter sheet, not in the class list, which
        // shows it too.
        clickInFilter(main, "Sam Rivera")
        clickInFilter(main, context.getString(R.string.apply))

        // Polled, because the filter's effect reaches the list only after Apply is processed. Hot
        // 26+2 is taught by someone other than the picked instructor.
        assertTrue(Screen.runUntil { tree(main, "Hot 26+2") == null })
        assertTrue(shows(main, "Hot Flow 60"))
        // The badge with test tag filter_count shows "1" for the one chosen instructor.
        assertTrue(Screen.runUntil { trees(main).any { it.findByTestTag("filter_count")?.text == "1" } })

        openFilter(main)
        // Apply is still tapped after clearing, and the full list coming back is what gets
        // checked.
        clickInFilter(main, context.getString(R.string.clear_filters))
        clickInFilter(main, context.getString(R.string.apply))
        assertTrue(shows(main, "Hot 26+2"))
    }

    @Test
    fun theStaffFilterOffersNoInstructorsWhereTheStudioHidesTheirNames() {
        // Changes Downtown's settings object before the app starts, so the first load already sees
        // instructor names hidden.
        run.server.store.data.locations.first { it.gymId == 1 }.settings.addProperty("instructorNameAvailable", false)
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Hot 26+2"))
        openFilter(main)

        val title = context.getString(R.string.filter_by_staff)
        assertTrue(Screen.runUntil { trees(main).any { it.findByText(title) != null } })
        // Checked once with none, since the sheet is already up: no tree showing the sheet title
        // may list the instructor.
        assertTrue(trees(main).none { it.findByText(title) != null && it.findByText("Sam Rivera") != null })
    }

    @Test
    fun anEmptyDayOffersTheNextDayWithClasses() {
        val main = openBookTab()
        // Casey Brooks teaches Yin & Restore on Tuesdays, Thursdays and Sundays.
        val monday = nextDay(DayOfWeek.MONDAY)
        openDay(main, monday)
        assertTrue(shows(main, "Hot 26+2"))
        openFilter(main)
        // The picked instructor has no Monday classes, so the filtered Monday is empty.
        clickInFilter(main, "Casey Brooks")
        clickInFilter(main, context.getString(R.string.apply))

        // The next filtered day with classes after that Monday is Tuesday, which is monday + 1.
        val tuesday = monday.plusDays(1)
        // The label is built with the same string resource and DateFormats.shortDate, so it
        // matches the button's text exactly.
        val goToTuesday = context.getString(R.string.go_to_next_available_date, tuesday.format(DateFormats.shortDate()))
        // The empty state also offers Clear filters. Seeing it confirms the day is empty under the
        // filter before the jump.
        assertTrue(shows(main, context.getString(R.string.clear_filters)))
        click(main, goToTuesday)
        assertTrue(shows(main, "Yin & Restore"))
        // The date header switching to Tuesday shows that the tab itself moved to that day, not
        // only its list.
        assertTrue(shows(main, tuesday.format(DateFormats.dateHeader())))
    }

    @Test
    fun openingAClassGoesToTheClassDetailsWithItsIds() {
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Hot 26+2"))
        // Taps the row directly on the found tree; the row then opens the class details through
        // navigation.
        tree(main, "Hot 26+2")!!.clickText("Hot 26+2")
        awaitClassDetails(main)

        assertEquals(R.id.classDetailFragment, navController(main).currentDestination?.id)
        val arguments = navController(main).currentBackStackEntry?.arguments
        // 5001 is the site id of studio 1's classes in the server data. The same number is sent in
        // the detail requests elsewhere.
        assertEquals(5001L, arguments!!.getLong("siteId"))
        // The instance id is assigned by the server, so only that it is positive is checked.
        assertTrue(arguments.getLong("classInstanceId") > 0)
        assertEquals("schedule", arguments.getString("region"))
    }

    @Test
    fun theAppointmentsTabListsTheStudiosAppointmentTypesAndOpensOne() {
        val main = openBookTab()
        click(main, context.getString(R.string.tab_appointments))
        assertTrue(shows(main, "Private Yoga Session"))
        click(main, "Deep Tissue Massage")

        assertTrue(Screen.runUntil { navController(main).currentDestination?.id == R.id.appointmentBookableItemsFragment })
        // The chosen appointment type travels as a Serializable argument named sessionType. Its
        // id, 901, belongs to the type that was tapped.
        val sessionType = navController(main).currentBackStackEntry?.arguments?.getSerializable("sessionType") as SessionType
        assertEquals(901L, sessionType.id)
        assertTrue(Screen.runUntil { main.findViewById<TextView>(R.id.appointment_type_name)?.text == "Deep Tissue Massage" })
    }

    @Test
    fun aClassTabShowsTheClassesOfItsPrograms() {
        // Adds a class tab for site 5001 whose groupIds holds only program 22. It is added before
        // the app starts, so the first load lists the tab.
        run.server.store.data.subscriberTabs += stubserver.SubscriberTabRecord().apply {
            siteId = 5001; tabId = 13; name = "Restorative"; sortOrder = 3; isReservation = true; groupIds = listOf(22)
        }
        val main = openBookTab()
        click(main, "Restorative")
        openDay(main, nextDay(DayOfWeek.TUESDAY))

        assertTrue(shows(main, "Yin & Restore"))
        // Hot Flow 60 is not in program 22, so this tab leaves it out.
        assertNull(tree(main, "Hot Flow 60"))
    }

    @Test
    fun theEventsTabListsTheStudiosCourses() {
        val main = openBookTab()
        click(main, context.getString(R.string.tab_enrollments))

        // Local helper that reads the text of every shown TextView. It is re-read on each call, so
        // the poll below sees views added later.
        fun texts(): List<String> = (main.window.decorView as android.view.ViewGroup).textViews().map { it.text.toString() }.toList()
        assertTrue(Screen.runUntil { "Beginner Yoga Series" in texts() })
        assertTrue("Teacher Training Weekend" in texts())
        assertTrue("Jordan Hale" in texts())
    }

    /**
     * Walks the views depth first and skips any view not shown. A shown ViewGroup is searched but
     * not returned itself; a leaf is kept only when it is a TextView.
     */
    private fun android.view.ViewGroup.textViews(): Sequence<TextView> = (0 until childCount).asSequence().map(::getChildAt)
        .filter { it.isShown }
        .flatMap { if (it is android.view.ViewGroup) it.textViews() else sequenceOf(it).filterIsInstance<TextView>() }

    @Test
    fun aStudioWithAppointmentsTurnedOffHasNoAppointmentsTab() {
        // Appointments are turned off for Downtown before launch, so the tab row is built without
        // them.
        run.server.store.data.locations.first { it.gymId == 1 }.settings.addProperty("enableAppointments", false)
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Hot Flow 60"))
        // The events tab shows, so the tab row has loaded before the missing appointments tab is
        // checked.
        assertTrue(shows(main, context.getString(R.string.tab_enrollments)))

        assertNull(tree(main, context.getString(R.string.tab_appointments)))
    }

    @Test
    fun theStudioSelectorStopsAtTheMaximumNumberOfStudios() {
        val main = openBookTab()
        // Tapping the studio name in the toolbar opens the studio selector.
        click(main, "Downtown")
        assertTrue(shows(main, "Riverside"))
        // The selector is the tree that lists Riverside; it is reused for the two ticks below.
        val selector = tree(main, "Riverside")!!
        // With only Downtown chosen, the other studios can still be ticked.
        assertTrue(checkBoxBeside(selector, "Riverside").enabled)
        selector.checkBeside("Eastside")
        selector.checkBeside("Lakeview")

        // Downtown, Eastside and Lakeview: the maximum of three is reached
        assertTrue(Screen.runUntil { !checkBoxBeside(tree(main, "Riverside")!!, "Riverside").enabled })
        // A studio already chosen stays enabled at the maximum, so it can still be unticked.
        assertTrue(checkBoxBeside(tree(main, "Riverside")!!, "Eastside").enabled)
    }

    private fun checkBoxBeside(tree: ComposeNodeTree, text: String): UiNode {
        // Climbs the parents the same way checkBeside does, but returns the check box node so its
        // enabled state can be read.
        var row: UiNode? = tree.findByText(text)
        while (row != null && row.children.none { it.kind == "Checkbox" }) row = row.parent
        return row!!.children.first { it.kind == "Checkbox" }
    }

    /** Chooses Eastside beside Downtown in the Book tab's studio selector. */
    private fun chooseEastsideToo(main: BottomNavigationActivity) {
        click(main, "Downtown")
        assertTrue(shows(main, "Eastside"))
        // checkBeside runs on the open selector, the tree that lists Eastside.
        tree(main, "Eastside")!!.checkBeside("Eastside")
        click(main, context.getString(R.string.save))
        // The two-studio label confirms that the save kept both Downtown and Eastside.
        assertTrue(shows(main, context.getString(R.string.n_locations, "2")))
    }

    @Test
    fun theStudioSelectorsViewAllOpensTheQuickPickerToSwitchStudio() {
        val main = openBookTab()
        click(main, "Downtown")
        // View all opens the quick picker titled change_locations, where one tap picks a single
        // studio in place of the current one.
        click(main, context.getString(R.string.view_all_locations))
        assertTrue(shows(main, context.getString(R.string.change_locations)))
        click(main, "Eastside")
        click(main, context.getString(R.string.save))

        // The stored gym id becomes 2, Eastside's. It is polled because the save completes
        // asynchronously.
        assertTrue(Screen.runUntil { GlobalContext.get().get<GymIdStorage>().load() == 2L })
        openDay(main, nextDay(DayOfWeek.MONDAY))
        assertTrue(shows(main, "Sunrise Sculpt"))
        assertNull(tree(main, "Hot Flow 60"))
    }

    @Test
    fun aClassAtAnotherChosenStudioOffersToSwitchThereAndThenOpensIt() {
        val main = openBookTab()
        chooseEastsideToo(main)
        openDay(main, nextDay(DayOfWeek.MONDAY))
        // The class is at Eastside, not at Downtown, the current studio, so the tap asks before
        // opening it.
        click(main, "Sunrise Sculpt")

        assertTrue(shows(main, context.getString(R.string.book_different_location_message_placeholder, "Eastside")))
        click(main, context.getString(R.string.book_different_location_positive_button))
        assertTrue(shows(main, context.getString(R.string.switching_to, "Portland")))
        awaitClassDetails(main)

        // After the switch the stored gym id is Eastside's, 2.
        assertEquals(2L, GlobalContext.get().get<GymIdStorage>().load())
        assertEquals(R.id.classDetailFragment, navController(main).currentDestination?.id)
    }

    @Test
    fun theCheckInReminderPromptOpensTheExactAlarmSettings() {
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        click(main, context.getString(R.string.alarm_permission_chip_title))
        click(main, context.getString(R.string.go_to_settings))

        // The settings screen is the next activity the app starts; its action is the one that
        // requests the exact-alarm permission.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, run.nextActivity()?.action)
    }

    @Test
    fun refusingTheAlarmPermissionHidesThePromptForGood() {
        val main = openBookTab()
        openDay(main, nextDay(DayOfWeek.MONDAY))
        click(main, context.getString(R.string.alarm_permission_chip_title))
        click(main, context.getString(R.string.alarm_permission_deny))

        assertTrue(Screen.runUntil { tree(main, context.getString(R.string.alarm_permission_chip_title)) == null })
        // The denial is stored under this key in the default shared preferences, which is what
        // keeps the chip hidden later.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("HAS_DENIED_ALARM_PERMISSIONS_PERMANENTLY", false))
    }

    @Test
    fun theToolbarsCalendarShowsThePickedDay() {
        val main = openBookTab()
        assertTrue(shows(main, "Downtown"))
        // The calendar icon is found by its content description, inside the toolbar tree that
        // shows the studio name.
        trees(main).first { it.findByText("Downtown") != null }.clickContentDescription(context.getString(R.string.change_date))
        // The tap opens a platform DatePickerDialog, which is read back through Robolectric's
        // latest-dialog shadow.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // One week after tomorrow, so the pick leaves the current week.
        val day = BookRun.tomorrowInPortland().plusWeeks(1)
        // DatePickerDialog months are zero-based, hence monthValue - 1: March, 3, is passed as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(shows(main, day.format(DateFormats.dateHeader())))
        assertTrue(shows(main, "Hot Flow 60"))
    }

    @Test
    fun aWeekOpenedAfterLeavingTheAppAndComingBackLoadsWithoutAnError() {
        val main = openBookTab()
        assertTrue(shows(main, "Downtown"))
        // Pausing and resuming twice acts like leaving the app and coming back before a new week
        // is opened.
        repeat(2) { mainScreen.pause().resume() }

        // A Monday one week after the next Monday, so the week strip opens a later week after the
        // pauses.
        openDay(main, nextDay(DayOfWeek.MONDAY).plusWeeks(1))

        assertTrue(shows(main, "Hot Flow 60"))
        // No toast was shown at all during the load.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    /** Runs [block] on the main looper as the app's screens do, and waits for its result. */
    private fun <T> await(block: suspend () -> T): T {
        // async on Dispatchers.Main queues the block on the main looper, which runs only while
        // something drives it.
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        // runUntil drives the looper until the deferred completes. Without it, runBlocking below
        // would wait on a looper that no one runs.
        assertTrue(Screen.runUntil { result.isCompleted })
        // The deferred is already complete here, so await returns its value, or rethrows its
        // failure, at once.
        return runBlocking { result.await() }
    }

    @Test
    fun theMembersBookedAndWaitlistedClassesCarryTheirChips() {
        val koin = GlobalContext.get()
        // The member signs in before openBookTab, so the launch already has the member's token.
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        val monday = nextDay(DayOfWeek.MONDAY)
        // The bookings are made in beforeMainScreen: after launch, but before the Book tab's first
        // schedule load, so that load already sees them.
        val main = openBookTab {
            // One day's classes, with the same ISO date given as both ends; the list is read from
            // the ClassesError result.
            val schedule = await { koin.get<GetClasses>()(GetClassesParam(null, monday.toString(), monday.toString())) }
            val classes = (schedule as AppError.ClassesError).classEntityList
            await { koin.get<AddClientToClass>()(AddClientToClassParams(classes.first { it.name == "Hot Flow 60" }.id)) }
            // addClient with true joins the waitlist of Hot 26+2, which is full.
            await { koin.get<AddClientToClass>().addClient(ClientClassRequest(classes.first { it.name == "Hot 26+2" }.id, true)) }
        }

        openDay(main, monday)
        assertTrue(shows(main, "Hot Flow 60"))
        assertTrue(shows(main, context.getString(R.string.booked_text)))
        // Waitlist position 3 is passed into the string, since the seeded list already holds two
        // others.
        assertTrue(shows(main, context.getString(R.string.class_wait_list_position, 3)))
    }

    @Test
    fun theScheduleReloadsForTheMemberWhoSignsIn() {
        val koin = GlobalContext.get()
        val monday = nextDay(DayOfWeek.MONDAY)
        val main = openBookTab {
            runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
            val schedule = await { koin.get<GetClasses>()(GetClassesParam(null, monday.toString(), monday.toString())) }
            val hotFlow = (schedule as AppError.ClassesError).classEntityList.first { it.name == "Hot Flow 60" }
            await { koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }
            // The token is cleared after booking, so the tab first loads signed out and shows no
            // Booked chip.
            koin.get<AuthTokenManager>().clearToken()
        }
        openDay(main, monday)
        assertTrue(shows(main, "Hot Flow 60"))
        assertNull(tree(main, context.getString(R.string.booked_text)))

        // Signing in again while the tab stays open. The chip then appears without reopening the
        // day, so the schedule reloads when the account changes.
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }

        assertTrue(shows(main, context.getString(R.string.booked_text)))
    }
}
