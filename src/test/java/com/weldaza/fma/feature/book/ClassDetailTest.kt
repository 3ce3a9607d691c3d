/*
 * Robolectric tests of the class details screen, run against the server that BookRun's AppRun
 * holds. Each test builds its own BookRun, either directly or through hotFlowStartingIn, which
 * first moves Hot Flow 60's start time relative to now. Tests may change the server's data and
 * clock through book.run.server.store. open shows the screen on a bare FragmentActivity with the
 * arguments the Book tab gives. openFromBookTab navigates to it inside BottomNavigationActivity,
 * for flows that need the app's navigation. Assertions poll views, Compose trees, dialogs and
 * started intents, and re-read server state through GetClassDetails. DeviceCalendar, registered
 * under the calendar authority, collects calendar writes.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.fragment.app.FragmentActivity
import booking.ClassDetailsRequest
import checkin.CheckInRequest
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import com.weldaza.gethotyoga.R
import app.errors.AppError
import app.remote.UserIdentityStore
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity
import com.weldaza.fma.feature.profile.domain.ProfileUser
import params.AddClientToClassParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClassDetailTest {
    /**
     * Every test assigns this first, directly or through hotFlowStartingIn; stop() reads it after
     * each test.
     */
    private lateinit var book: BookRun
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = book.stop()

    /** Tomorrow's class [name] at studio 1, as the schedule lists it. */
    private fun scheduled(name: String): ClassEntity {
        val day = BookRun.tomorrowInPortland().toString()
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) }
        return (schedule as AppError.ClassesError).classEntityList.first { it.name == name }
    }

    /** Starts the app with Hot Flow 60 starting [minutes] from now at studio 1; that class. */
    private fun hotFlowStartingIn(minutes: Long, livestream: String = ""): ClassEntity {
        val run = AppRun()
        // The series is changed before BookRun launches the app, so the first schedule load sees
        // the new start time.
        run.server.store.data.classSeries.first { it.name == "Hot Flow 60" }.apply {
            // A 24-hour time in Portland: at 23:55 with minutes = 10 it becomes 00:05. That is why
            // the lookup below spans today and tomorrow.
            startTime = LocalTime.now(ZoneId.of("America/Los_Angeles")).plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm"))
            if (livestream.isNotEmpty()) {
                // Only a non-empty link sets a livestream content format and link on the series.
                contentFormats = mutableListOf("Livestream:Lorrenor")
                livestreamLink = livestream
            }
        }
        book = BookRun(gymId = 1, run = run)
        // The next one: today's, or tomorrow's when the time given runs past midnight
        val today = LocalDate.now(ZoneId.of("America/Los_Angeles"))
        // Reads today and tomorrow in Portland time, so the next instance is found whichever day
        // it falls on.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, today.toString(), today.plusDays(1).toString())) }
        // Past instances are dropped and the earliest start is kept. minBy throws if no instance
        // remains.
        return (schedule as AppError.ClassesError).classEntityList.filter { it.name == "Hot Flow 60" && !it.isPast }
            .minBy { (it.dateTime as ScheduleTime.ClassTimeScheduled).startTime }
    }

    private fun reload(classEntity: ClassEntity): BookingStatus =
        book.await { book.koin.get<GetClassDetails>()(ClassDetailsRequest(classEntity.id, 5001)) }.bookabilityState

    /** The class screen of [classEntity], opened with the arguments the Book tab gives it. */
    private fun open(classEntity: ClassEntity): FragmentActivity {
        // A bare FragmentActivity, outside the app's navigation graph.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ClassDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("classInstanceId", classEntity.id)
                putLong("siteId", 5001)
                putString("region", "book")
                putBoolean("isEnrollment", false)
                putBoolean("isModal", false)
            }
        }
        // commitNow adds the fragment at once, so the polling below starts on a live screen.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The screen counts as open once the class name view shows this class's name.
        assertTrue(Screen.runUntil { host.text(R.id.class_name) == classEntity.name })
        return host
    }

    /** The class screen of [classEntity] in the app's main screen, opened from the Book tab as a class row opens it. */
    private fun openFromBookTab(classEntity: ClassEntity): BottomNavigationActivity {
        // Built with no intent, so the main screen starts directly.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.book_nav
        val navController = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Navigates with the Book tab's generated action, passing the class's own site id and the
        // region "book".
        navController.navigate(BookFragmentDirections.actionToClassDetail(classEntity.id, classEntity.location.siteId.toLong(), "book", false, false))
        assertTrue(Screen.runUntil { main.text(R.id.class_name) == classEntity.name })
        return main
    }

    /** Taps spot [number] on the studio's spot map. */
    private fun FragmentActivity.pickSpot(number: String) {
        // Matches only enabled Buttons showing the number, so a disabled spot with that number is
        // passed over.
        fun spot() = (window.decorView as ViewGroup).descendants().filterIsInstance<Button>().firstOrNull { it.text == number && it.isEnabled }
        assertTrue(Screen.runUntil { spot() != null })
        spot()!!.performClick()
    }

    /**
     * Depth first and includes every descendant, groups and hidden views alike.
     */
    private fun ViewGroup.descendants(): Sequence<View> = (0 until childCount).asSequence().map(::getChildAt)
        .flatMap { if (it is ViewGroup) sequenceOf(it) + it.descendants() else sequenceOf(it) }

    /**
     * Returns null unless the view exists and is VISIBLE, so a test can wait for a view to be
     * hidden.
     */
    private fun FragmentActivity.text(id: Int): String? =
        findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun FragmentActivity.click(id: Int, label: Int) {
        // Waits until the button shows the expected label, so the tap reaches it in the intended
        // state.
        assertTrue(Screen.runUntil { text(id) == getString(label) })
        findViewById<Button>(id)!!.performClick()
    }

    private fun dialogShows(text: String): AlertDialog? {
        // Waits for the latest dialog to show the text. The wait's result is dropped; the lookup
        // below returns null when the text never appeared.
        Screen.runUntil { Screen.latestDialog()?.let { text in Screen.dialogTexts(it) } == true }
        return Screen.latestDialog()?.takeIf { text in Screen.dialogTexts(it) }
    }

    /** The booking confirmation sheet shows the booked class. */
    private fun confirmationShown(screen: FragmentActivity): Boolean = Screen.runUntil {
        // Polls for a Compose tree showing the booked title, which is the confirmation sheet over
        // the screen.
        ComposeNodeTree.inViews(screen.window.decorView).any { it.findByText(context.getString(R.string.class_booked_exclamation)) != null }
    }

    /**
     * done is passed by name, since runUntil also takes a timeout, as in runUntil(3_000).
     */
    private fun waitFor(done: () -> Boolean) = assertTrue(Screen.runUntil(done = done))

    @Test
    fun theDetailsShowTheClass() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")

        val screen = open(hotFlow)

        assertEquals("Duration: 60 mins", screen.text(R.id.class_duration))
        // Only the start of the description is compared, so the rest of the text may change.
        assertTrue(screen.text(R.id.class_description)!!.startsWith("A flowing vinyasa class"))
        assertEquals(context.getString(R.string.action_book_now), screen.text(R.id.primary_button))
    }

    @Test
    fun theHeaderOfABookedClassLeavesOutTheDuration() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")
        // The class is booked on the server before the screen opens, so the screen loads it as
        // booked.
        book.await { book.koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }

        val screen = open(hotFlow)

        // Waits for both conditions, so a header that has not loaded yet, with the duration still
        // missing, cannot pass early.
        waitFor { screen.text(R.id.class_duration) == null && screen.text(R.id.class_instructor) != null }
    }

    @Test
    fun bookingSignedOutAsksToSignInFirst() {
        // signedIn = false launches the app without an account token.
        book = BookRun(gymId = 1, signedIn = false)
        val screen = open(scheduled("Hot Flow 60"))

        screen.click(R.id.primary_button, R.string.action_book_now)

        // peekNextStartedActivity looks at the intent without consuming it, so every poll sees it.
        waitFor { book.run.application.peekNextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name }
    }

    @Test
    fun bookingTakesASpotAndConfirms() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")
        val screen = open(hotFlow)

        screen.click(R.id.primary_button, R.string.action_book_now)

        assertTrue(confirmationShown(screen))
        // The member's booking leaves 13 of the 14 places.
        assertEquals(13, (reload(hotFlow) as BookingStatus.Booked).availableSpots)
        // Exactly one tree shows the booked title, so the confirmation sheet is not shown twice.
        assertEquals(1, ComposeNodeTree.inViews(screen.window.decorView).count { it.findByText(context.getString(R.string.class_booked_exclamation)) != null })
        assertTrue(ComposeNodeTree.inViews(screen.window.decorView).any { it.findByText("at 120 Main Street, Portland 97204.", substring = true) != null })
        // After the booking, the secondary button turns into Cancel.
        waitFor { screen.text(R.id.secondary_button) == context.getString(R.string.cancel_button) }
    }

    @Test
    fun aFullClassIsJoinedAndLeftOnItsWaitlist() {
        book = BookRun(gymId = 1)
        val full = scheduled("Hot 26+2")
        val screen = open(full)

        // A full class offers the waitlist as its primary action.
        screen.click(R.id.primary_button, R.string.class_waitlist_button)
        waitFor { reload(full) is BookingStatus.Waitlisted }

        screen.click(R.id.secondary_button, R.string.class_cancel_waitlist_button)
        // The confirmation dialog repeats the button's text; its positive button confirms leaving.
        dialogShows(context.getString(R.string.class_cancel_waitlist_button))!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { reload(full) == BookingStatus.ClassStatusWaitlistFull }
    }

    @Test
    fun cancellingEarlyFreesTheSpot() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")
        // A day before the class: an early cancel
        val start = (hotFlow.dateTime as ScheduleTime.ClassTimeScheduled).startTime
        // The clock is a function that the server calls whenever it needs the time. A day before
        // the start counts as an early cancel.
        book.run.server.store.clock = { start.minusDays(1).toInstant().toEpochMilli() }
        val screen = open(hotFlow)
        screen.click(R.id.primary_button, R.string.action_book_now)
        assertTrue(confirmationShown(screen))

        screen.click(R.id.secondary_button, R.string.cancel_button)
        dialogShows(context.getString(R.string.class_cancel_early_confirm))!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFor { reload(hotFlow) == BookingStatus.Available(14) }
    }

    @Test
    fun checkInOpensOnlyInTheCheckInWindowAtTheStudio() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")
        book.await { book.koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }
        val visitId = (reload(hotFlow) as BookingStatus.Booked).visitId
        // Grants fine location and places the device at the test's studio coordinates.
        book.run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5189; longitude = -122.6793 },
        )
        val signIn = book.koin.get<SignInClient>()

        // The class is tomorrow and the clock is still real, so check-in falls outside the window
        // and throws.
        val early = runCatching { book.await { signIn.checkIn(CheckInRequest("5001", visitId)) } }.exceptionOrNull()
        assertTrue(early is OutsideSignInWindowException)

        // 10 minutes before the class: inside the studio's 15-minute window
        val start = (hotFlow.dateTime as ScheduleTime.ClassTimeScheduled).startTime
        // Ten minutes before the start lies inside the 15-minute window.
        book.run.server.store.clock = { start.minusMinutes(10).toInstant().toEpochMilli() }
        book.await { signIn.checkIn(CheckInRequest("5001", visitId)) }
        assertTrue((reload(hotFlow) as BookingStatus.Booked).isCheckedIn)
    }

    @Test
    fun aBookedLivestreamOpensOnlyInItsWindow() {
        book = BookRun(gymId = 1)
        // Only the content format is set, with no link, and the clock is not moved, so the join
        // falls outside the stream's window.
        book.run.server.store.data.classSeries.first { it.name == "Hot Flow 60" }.contentFormats = mutableListOf("Livestream:Lorrenor")
        val screen = open(scheduled("Hot Flow 60"))
        screen.click(R.id.primary_button, R.string.action_book_now)
        assertTrue(confirmationShown(screen))

        screen.click(R.id.primary_button, R.string.action_join_live_stream)

        // The retry dialog is what a join outside the window shows.
        assertTrue(dialogShows(context.getString(R.string.class_livestream_retry)) != null)
    }

    @Test
    fun sharingTheClassSendsItsDetailsAndLink() {
        book = BookRun(gymId = 1)
        val screen = open(scheduled("Hot Flow 60"))

        screen.click(R.id.share_button, R.string.class_share)

        // The share goes through a chooser; the chooser intent's EXTRA_INTENT holds the send
        // intent.
        val send = book.run.application.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text starts with the class name, then the studio on the next line, and includes a
        // classdetails link.
        assertTrue(text.startsWith("Hot Flow 60\nDowntown") && text.contains("classdetails"))
    }

    @Test
    fun theClassShowsTheFamilyMemberBookedFor() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")
        // A related, dependent user is saved as the current identity after launch and before the
        // screen opens.
        book.koin.get<UserIdentityStore>().saveUserIdentity(ProfileUser.RelatedUser(IdentityUserId("dependent-1"), "Robin", "Member", "Dependent"))

        val screen = open(hotFlow)

        // The row names the dependent's first name.
        waitFor { screen.text(R.id.class_user) == context.getString(R.string.class_booking_for, "Robin") }
    }

    @Test
    fun theBookingForRowOpensTheChooserAndTheClassIsBookedForTheMemberChosen() {
        book = BookRun(gymId = 1)
        val hotFlow = scheduled("Hot Flow 60")
        // Opened in the main screen, so the booking-for row can start the chooser activity from
        // there.
        val screen = openFromBookTab(hotFlow)
        // Before any choice, the row shows a booking for oneself.
        assertTrue(Screen.runUntil { screen.text(R.id.class_user) == context.getString(R.string.enrollment_booking_for_self) })

        screen.findViewById<TextView>(R.id.class_user)!!.performClick()
        // The chooser is built from the intent the screen started, since Robolectric records that
        // intent without starting the activity.
        val chooser = Robolectric.buildActivity(UserSelectionActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        fun theo() = (chooser.window.decorView as ViewGroup).descendants().filterIsInstance<TextView>().firstOrNull { it.text == "Theo Quill" }
        assertTrue(Screen.runUntil { theo() != null })
        theo()!!.performClick()
        // Polled, because the row updates only after the chooser hands back the choice.
        assertTrue(Screen.runUntil { screen.text(R.id.class_user) == context.getString(R.string.class_booking_for, "Theo") })
        screen.click(R.id.primary_button, R.string.action_book_now)

        assertTrue(confirmationShown(screen))
        val classes = book.run.server.store.classStore
        // member-5 is the server's user id of the chosen family member; a visit under it shows the
        // booking was made for them.
        assertTrue(classes.visitOf("member-5", classes.classById(hotFlow.id)!!) != null)
        // Clears the saved identity after the booking is checked.
        book.koin.get<UserIdentityStore>().saveUserIdentity(null)
    }

    @Test
    fun aFitmetrixStudioBooksOnItsFitmetrixPage() {
        // Studio 3 books its classes on an outside page.
        book = BookRun(gymId = 3)
        val screen = open(scheduled("Riverside Hot Flow"))
        // A condition that never holds makes runUntil drive the looper for the whole 3_000
        // timeout; its false result is dropped.
        Screen.runUntil(3_000) { false } // the studio's class settings (FitMetrix) load after the class

        screen.click(R.id.primary_button, R.string.action_book_now)

        waitFor { book.run.application.peekNextStartedActivity()?.dataString == "https://fitmetrix.example/riverside/{clientId}" }
    }

    @Test
    fun aBookedClassIsAddedToTheDeviceCalendar() {
        book = BookRun(gymId = 1)
        // Registers DeviceCalendar under the com.android.calendar authority, so calendar content
        // URIs resolve to it.
        val calendar = Robolectric.buildContentProvider(DeviceCalendar::class.java).create("com.android.calendar").get()
        // Both calendar permissions are granted before the app tries to write.
        book.run.application.grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val screen = open(scheduled("Hot Flow 60"))
        screen.click(R.id.primary_button, R.string.action_book_now)
        assertTrue(confirmationShown(screen))

        // The confirmation sheet's own "Add to calendar"
        val sheet = ComposeNodeTree.inViews(screen.window.decorView).first { it.findByText(context.getString(R.string.class_booked_exclamation)) != null }
        sheet.clickText(context.getString(R.string.add_to_calendar))

        // Only the end of the event title is compared with the class name.
        waitFor { calendar.events.any { it.getAsString("title").endsWith("Hot Flow 60") } }
    }

    @Test
    fun cancellingABookedClassRemovesItFromTheDeviceCalendar() {
        book = BookRun(gymId = 1)
        val calendar = Robolectric.buildContentProvider(DeviceCalendar::class.java).create("com.android.calendar").get()
        book.run.application.grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val hotFlow = scheduled("Hot Flow 60")
        val start = (hotFlow.dateTime as ScheduleTime.ClassTimeScheduled).startTime
        // Outside the late-cancel window, never past the member's access token's life
        book.run.server.store.clock = { minOf(System.currentTimeMillis(), start.minusHours(13).toInstant().toEpochMilli()) }
        val screen = open(hotFlow)
        screen.click(R.id.primary_button, R.string.action_book_now)
        assertTrue(confirmationShown(screen))
        ComposeNodeTree.inViews(screen.window.decorView).first { it.findByText(context.getString(R.string.class_booked_exclamation)) != null }
            .clickText(context.getString(R.string.add_to_calendar))
        // Exactly one event is written, and that is the event the cancel must remove.
        waitFor { calendar.events.size == 1 }

        screen.click(R.id.secondary_button, R.string.cancel_button)
        dialogShows(context.getString(R.string.class_cancel_early_confirm))!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // DeviceCalendar deletes only on a match of title, start and end, so the cancel must send
        // the inserted values.
        waitFor { calendar.events.isEmpty() }
    }

    @Test
    fun aSpotClassIsBookedWithTheSpotPicked() {
        // Studio 4's classes are booked on a spot map.
        book = BookRun(gymId = 4)
        val hatha = scheduled("Lakeview Hatha")
        val screen = openFromBookTab(hatha)
        waitFor { screen.text(R.id.primary_button) == context.getString(R.string.action_book_your_spot) } // the spot map loads after the class

        // The primary button opens the spot map, then spot 3 is tapped.
        screen.findViewById<Button>(R.id.primary_button)!!.performClick()
        screen.pickSpot("3")

        assertTrue(confirmationShown(screen))
        val classes = book.run.server.store.classStore
        // The server's spot list for the class holds "3" paired with true after the booking.
        assertTrue(("3" to true) in classes.spots(classes.classById(hatha.id)!!))
    }

    @Test
    fun aSpotTakenMeanwhileBooksTheClassWithoutIt() {
        book = BookRun(gymId = 4)
        val hatha = scheduled("Lakeview Hatha")
        val screen = openFromBookTab(hatha)
        waitFor { screen.text(R.id.primary_button) == context.getString(R.string.action_book_your_spot) } // the spot map loads after the class
        screen.findViewById<Button>(R.id.primary_button)!!.performClick()
        screen.pickSpot("3")
        // Before the member's booking reaches the studio, another client takes spot 3
        val classes = book.run.server.store.classStore
        val instance = classes.classById(hatha.id)!!
        // Another client books the class directly on the server, then reserves spot 3 and has it
        // confirmed, all after the member's pick.
        val other = classes.book("another-client", instance).first!!
        classes.confirmReservation(classes.startReservation(instance, "3")!!.id, other.id, null)

        // The member's booking then finds spot 3 taken, and the screen says the spot is not
        // available.
        assertTrue(dialogShows(context.getString(R.string.class_spot_not_available)) != null)
    }

    @Test
    fun checkingInWithoutLocationPermissionAsksForIt() {
        // Ten minutes from now falls inside the check-in window, so the screen offers check-in.
        val hotFlow = hotFlowStartingIn(minutes = 10)
        book.await { book.koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }
        val screen = open(hotFlow)

        screen.click(R.id.primary_button, R.string.class_check_in)

        // No location permission was granted, so check-in asks for it.
        assertTrue(dialogShows(context.getString(R.string.class_check_in_location_permission)) != null)
    }

    @Test
    fun checkingInAwayFromTheStudioIsRefused() {
        val hotFlow = hotFlowStartingIn(minutes = 10)
        book.await { book.koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }
        book.run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Places the device at coordinates away from the studio, so the check-in is refused as
        // outside the radius.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.4; longitude = -122.5 },
        )
        val screen = open(hotFlow)

        screen.click(R.id.primary_button, R.string.class_check_in)

        assertTrue(dialogShows(context.getString(R.string.class_check_in_outside_radius)) != null)
        // The refusal leaves the visit booked but not checked in.
        assertTrue(!(reload(hotFlow) as BookingStatus.Booked).isCheckedIn)
    }

    @Test
    fun cancellingShortlyBeforeTheClassIsALateCancel() {
        // Two hours before the start falls in the late-cancel window, so the cancel shows the
        // late-cancel confirmation.
        val hotFlow = hotFlowStartingIn(minutes = 120)
        val screen = open(hotFlow)
        screen.click(R.id.primary_button, R.string.action_book_now)
        assertTrue(confirmationShown(screen))

        screen.click(R.id.secondary_button, R.string.cancel_button)
        dialogShows(context.getString(R.string.class_cancel_late_confirm))!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Only leaving the Booked state is checked; the status that follows a late cancel is not.
        waitFor { reload(hotFlow) !is BookingStatus.Booked }
    }

    @Test
    fun joiningAnOpenLivestreamOpensItsLinkWithANonce() {
        // Twenty minutes ahead with a link set puts the join inside the stream's window now.
        val hotFlow = hotFlowStartingIn(minutes = 20, livestream = "https://live.gethotyoga.example/hot-flow")
        book.await { book.koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }
        val screen = open(hotFlow)

        screen.click(R.id.primary_button, R.string.action_join_live_stream)

        // The opened link gains a nonce query parameter; only the prefix is checked, not its
        // value.
        waitFor { book.run.application.peekNextStartedActivity()?.dataString?.startsWith("https://live.gethotyoga.example/hot-flow?nonce=") == true }
    }

    /** The device's calendar provider: one calendar, events kept in memory. */
    class DeviceCalendar : ContentProvider() {
        /**
         * The values of each inserted event, kept in insertion order.
         */
        val events = mutableListOf<ContentValues>()

        override fun onCreate() = true

        /**
         * Every query gets the two columns, but only the calendars path gets a row, calendar 1;
         * other queries come back empty.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id", "calendar_displayName")).apply { if (uri.path == "/calendars") addRow(arrayOf<Any>(1L, "Member")) }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Only inserts on the events path are kept, copied so that later changes by the caller
            // do not reach the list.
            if (uri.path == "/events") events += ContentValues(values)
            // The returned id is the list size after the insert, 1 for the first event.
            return ContentUris.withAppendedId(uri, events.size.toLong())
        }

        /** Deletes the events whose title, start and end are [args] (the app's selection). */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            // A null args matches nothing; otherwise title, dtstart and dtend must equal args in
            // that order.
            val matching = events.filter { args != null && listOf(it.getAsString("title"), it.getAsString("dtstart"), it.getAsString("dtend")) == args.toList() }
            events -= matching.toSet()
            return matching.size
        }

        /**
         * Updates change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        override fun getType(uri: Uri): String? = null
    }
}
