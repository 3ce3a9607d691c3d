/*
 * Drives appointment booking under Robolectric, either through the real BottomNavigationActivity
 * and its navigation host or straight through an AppointmentDetailViewModel that Koin builds from
 * a SavedStateHandle. Each test first creates a BookRun for one gym id, because the helpers read
 * its koin, mainIntent and fake server, and @After stops it. Screen.runUntil polls until a
 * condition holds, so every wait is asserted rather than assumed. The tests cover booking,
 * cancelling and booking again, a studio that takes requests only, a signed-out member, a type
 * needing payment, sharing, and opening the provider's profile.
 */
package com.weldaza.fma.feature.book

import android.content.Intent
import androidx.compose.ui.platform.ComposeNodeTree
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.booking2.BookingState
import com.weldaza.fma.feature.book.presentation.AppointmentData
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import com.weldaza.fma.host.Screen
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.gethotyoga.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.staff.presentation.StaffActivity

@RunWith(RobolectricTestRunner::class)
class AppointmentTest {
    /**
     * Each test assigns this first, because the helpers and stop() all read it, and lateinit
     * throws if it was never set.
     */
    private lateinit var book: BookRun

    @After
    fun stop() = book.stop()

    /** Tomorrow's 09:00–17:00 availability of staff member [staffId] for appointment type [typeId] at studio 1. */
    private fun slot(typeId: Long, name: String, staffId: Long, minutes: Int): ScheduleItem {
        // The slot runs 09:00 to 10:00 and stays bookable until 17:00 on that day; the view-model
        // test expects the first offered start time to be 09:00.
        val day = BookRun.tomorrowInPortland()
        return ScheduleItem.Builder()
            .setLocation(Location().apply { id = 1; siteId = 5001; this.name = "Downtown" })
            .setStaff(Staff().apply { id = staffId })
            .setSessionType(SessionType().apply { id = typeId; this.name = name; defaultTimeLength = minutes })
            .setStartDateTimeString(day.atTime(9, 0).toString())
            .setEndDateTimeString(day.atTime(10, 0).toString())
            .setBookableEndDateTimeString(day.atTime(17, 0).toString())
            .setStaffDuration(minutes)
            .build()
    }

    /**
     * Koin builds the view model from a SavedStateHandle holding the given arguments, such as
     * "scheduleItem" mapped to a slot().
     */
    private fun viewModel(vararg arguments: Pair<String, Any?>): AppointmentDetailViewModel =
        book.koin.get { parametersOf(SavedStateHandle(mapOf(*arguments))) }

    /**
     * Records each emitted value and returns the latest one once it passes done; the test fails if
     * Screen.runUntil gives up first.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        var latest: T? = null
        observeForever { latest = it }
        // latest?.let(done) == true counts "nothing emitted yet" as not done.
        assertTrue(Screen.runUntil { latest?.let(done) == true })
        return latest!!
    }

    /** The main screen on the Book tab, with the Book tab's way to an appointment type's times followed for [type]. */
    private fun openAppointmentType(type: SessionType): BottomNavigationActivity {
        // setup() takes the activity through creation to resume with the intent BookRun supplies.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, book.mainIntent).setup().get()
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        // Waits for the nav host fragment to exist before casting it and navigating.
        assertTrue(Screen.runUntil { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) != null })
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Goes straight to the list of bookable items for type.
        host.navController.navigate(BookFragmentDirections.actionToAppointmentBookableItems(type))
        return main
    }

    /**
     * Null unless the view exists and isShown, which also needs every ancestor to be visible.
     */
    private fun Activity.visible(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    private fun Activity.click(id: Int) {
        // The view may appear only after data loads, so the click waits for it.
        assertTrue(Screen.runUntil { visible(id) != null })
        visible(id)!!.performClick()
    }

    /** The appointment screen of the first bookable time of [type], opened from the Book tab. */
    private fun openFirstTime(type: SessionType): BottomNavigationActivity {
        val main = openAppointmentType(type)
        // Each child of appointment_items is a Button for one bookable time, and the first one is
        // clicked.
        assertTrue(Screen.runUntil { (main.findViewById<LinearLayout>(R.id.appointment_items)?.childCount ?: 0) > 0 })
        (main.requireViewById<LinearLayout>(R.id.appointment_items).getChildAt(0) as Button).performClick()
        // The detail screen counts as open once its name text equals the type's name.
        assertTrue(Screen.runUntil { main.findViewById<TextView>(R.id.appointment_name)?.text == type.name })
        return main
    }

    private fun dialogTexts(): List<String> {
        // The texts of the most recent dialog are returned for matching.
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        return Screen.dialogTexts(Screen.latestDialog()!!)
    }

    /**
     * A getter, so each use gets a new SessionType; id 901 is the same type that slot() books in
     * the view-model tests.
     */
    private val massage get() = SessionType().apply { id = 901; name = "Deep Tissue Massage"; defaultTimeLength = 60 }

    @Test
    fun pickATypeAndATimeThenBook() {
        book = BookRun(gymId = 1)
        // At the start of tomorrow in Portland, so that the first day shown has all its times whatever the hour
        book.run.server.store.clock = { BookRun.tomorrowInPortland().atStartOfDay(java.time.ZoneId.of("America/Los_Angeles")).toInstant().toEpochMilli() }
        val main = openFirstTime(massage)

        // The appointment's details: pick the second free start time and book it
        assertTrue(Screen.runUntil { (main.findViewById<RadioGroup>(R.id.appointment_start_times)?.childCount ?: 0) > 1 })
        // The second radio button is the second free start time, and its label must appear in the
        // confirmation dialog together with the staff member's name.
        val second = main.requireViewById<RadioGroup>(R.id.appointment_start_times).getChildAt(1) as RadioButton
        second.performClick()
        main.click(R.id.appointment_primary_button)
        val texts = dialogTexts()
        // texts.toString() is the failure message, so a mismatch shows every dialog text.
        assertTrue(texts.toString(), texts.contains("Appointment booked!") && texts.any { it.contains(second.text) && it.contains("Jordan Hale") })
    }

    @Test
    fun bookAFreeTimeThenCancelIt() {
        book = BookRun(gymId = 1)
        // Staff member 302 at location 1 of site 5001, tomorrow.
        val detail = viewModel("scheduleItem" to slot(901, "Deep Tissue Massage", 302, 60))
        val times = detail.availableStartTimes.await { it.isNotEmpty() }
        assertEquals(LocalDateTime.of(BookRun.tomorrowInPortland(), java.time.LocalTime.of(9, 0)), times.first())
        // Books the third offered start, so the same time can be tried again later.
        detail.selectStartTime(times[2])
        detail.primaryAction()
        val booked = detail.uiState.await { it is BookingState.Booked } as BookingState.Booked
        // While the first booking stands, booking the same staff member at the same time ends in
        // Unavailable.
        assertTrue(bookAgain(times[2]) == BookingState.Unavailable)

        // The booked appointment's screen, opened by its visit id as the member's schedule opens it: cancel it
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, book.mainIntent).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The arguments are the booked appointment's id, site 5001, "profile", null and false, in
        // the order of AppointmentDetailFragmentArgs' parameters.
        host.navController.navigate(
            R.id.appointmentDetailFragment,
            AppointmentDetailFragmentArgs(booked.appointment.id, 5001, "profile", null, false).toBundle()
        )
        assertTrue(Screen.runUntil { main.findViewById<TextView>(R.id.appointment_status)?.text == "Confirmed" })
        main.click(R.id.appointment_primary_button)
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        // Confirms the cancel prompt with its positive button.
        Screen.latestDialog()!!.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.runUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Your appointment was cancelled." })

        // The staff member's time is free again
        assertTrue(bookAgain(times[2]) is BookingState.Booked)
    }

    /** Books the massage with the same staff member at [time] once more; the state the booking ends in. */
    private fun bookAgain(time: LocalDateTime): BookingState {
        // A fresh view model on each call, so no selection or state carries over from an earlier
        // booking.
        val again = viewModel("scheduleItem" to slot(901, "Deep Tissue Massage", 302, 60))
        again.availableStartTimes.await { it.isNotEmpty() }
        again.selectStartTime(time)
        again.primaryAction()
        // Waits for either end state, because the caller asserts which one it is.
        return again.uiState.await { it is BookingState.Booked || it == BookingState.Unavailable }
    }

    @Test
    fun aStudioTakingRequestsOnlyGetsARequest() {
        // The test expects gym 4 to take requests only, so the primary button should read "Request
        // appointment".
        book = BookRun(gymId = 4)
        val main = openFirstTime(SessionType().apply { id = 911; name = "Relaxation Massage"; defaultTimeLength = 45 })
        assertTrue(Screen.runUntil { main.visible(R.id.appointment_primary_button).let { it is Button && it.text == "Request appointment" } })
        main.click(R.id.appointment_primary_button)
        assertTrue(dialogTexts().contains("Appointment requested!"))
    }

    @Test
    fun signedOutMemberIsSentToSignIn() {
        // With signedIn = false, BookRun starts without a signed-in member.
        book = BookRun(gymId = 1, signedIn = false)
        val main = openFirstTime(massage)
        main.click(R.id.appointment_primary_button)
        assertTrue(Screen.runUntil {
            // peekNextStartedActivity leaves the intent queued, so repeated polling does not
            // consume it.
            shadowOf(main).peekNextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name
        })
    }

    @Test
    fun anAppointmentNeedingPaymentIsNotBooked() {
        book = BookRun(gymId = 1)
        // The dialog text checked below shows that type 902 is expected to need a pass or payment.
        val main = openFirstTime(SessionType().apply { id = 902; name = "Private Yoga Session"; defaultTimeLength = 30 })
        main.click(R.id.appointment_primary_button)
        assertTrue(dialogTexts().contains("This appointment needs a pass or payment first."))
    }

    @Test
    fun theAppointmentIsSharedFromItsToolbar() {
        book = BookRun(gymId = 1)
        val main = openFirstTime(massage)
        // Finds the single Compose node tree inside the toolbar and clicks the node described as
        // "Share".
        ComposeNodeTree.inViews(main.requireViewById(R.id.appointment_toolbar)).single().clickContentDescription("Share")
        val chooser = shadowOf(main).nextStartedActivity
        // The share chooser wraps the actual share intent in EXTRA_INTENT, and that intent's
        // EXTRA_TEXT holds the message.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Checks the fixed prefix with name, location and length, and a trailing 12-hour time such
        // as " at 9:00 AM.", leaving the date in between unchecked.
        assertTrue(text, text.startsWith("Check out Deep Tissue Massage at Downtown (60 min) on ") && text.contains(Regex(" at \\d{1,2}:\\d{2} [AP]M\\.$")))
    }

    @Test
    fun theProviderProfileOpensFromTheAppointment() {
        book = BookRun(gymId = 1)
        val main = openFirstTime(massage)
        main.click(R.id.appointment_staff_button)
        // nextStartedActivity takes the intent that the staff button started off the queue.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(StaffActivity::class.java.name, started.component?.className)
        // Builds StaffActivity from that same intent, so it opens with whatever staff data the
        // intent carries.
        val staff = Robolectric.buildActivity(StaffActivity::class.java, started).setup().get()
        // Waits until the staff name loads into staff_name.
        assertTrue(Screen.runUntil { staff.findViewById<TextView>(R.id.staff_name)?.text == "Jordan Hale" })
    }
}
