/*
 * Checks the Profile tab against the stub server: upcoming and past visits, the ranks in the
 * header, the empty state's link to the Book tab, and pull-to-refresh. It also covers cancelling
 * class bookings, waitlist places and appointments from the schedule. Most tests arrange server
 * state through run.server.store (bookings, the store clock, site settings) and only then call
 * openProfile. The refresh test instead books after the first load and pulls the list to reload
 * it. Assertions poll the view tree with Screen.runUntil, and then read the server store to
 * confirm what the app sent.
 */
package com.weldaza.fma.feature.profile

import android.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.AppointmentDetailFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam
import stubserver.AppointmentStore
import stubserver.ClassStore
import stubserver.ServerData
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = run.stop()

    private val memberId get() = run.server.store.memberByUsername("member@gethotyoga.example")!!.id

    /** Starts the app on Eastside (gym 2) as the signed-in member and opens the Profile tab. */
    private fun openProfile(): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(2)
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.profile_nav
        return main
    }

    /** Books the member into the next class at Eastside that has places, on the server. */
    private fun bookAClass(): ClassStore.ClassInstance {
        val store = run.server.store
        val today = LocalDate.now()
        // Looks a week ahead for the first instance with free places that starts more than
        // LATE_CANCEL_HOURS + 1 hours from now. For example, if LATE_CANCEL_HOURS were 12, the
        // start must be over 46800 seconds away. first throws, failing the test, when no instance
        // qualifies.
        val booked = store.classStore.schedule(5001, 2, emptySet(), today, today.plusDays(7))
            .first { it.start.toInstant().isAfter(Instant.now().plusSeconds((ClassStore.LATE_CANCEL_HOURS + 1) * 3600)) && !store.classStore.isFull(it) }
        store.classStore.book(memberId, booked)
        return booked
    }

    /**
     * Every text that Screen.texts collects under the activity's window; the assertions below poll
     * it.
     */
    private fun texts(activity: BottomNavigationActivity) = Screen.texts(activity.window.decorView)

    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theScheduleListsTheMembersUpcomingVisits() {
        val booked = bookAClass()
        val main = openProfile()

        // Waits for the booked series' name first; the section header is checked only once the
        // list has loaded.
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })
        assertTrue(context.getString(R.string.profile_schedule_upcoming_section_header_label) in texts(main))
    }

    @Test
    fun pastVisitsAreListedUnderPrevious() {
        // The server's class schedule starts a day back, so that the member can have been to a class.
        val store = run.server.store
        // With the clock a day back, the schedule call below spans from two days ago through
        // today.
        store.clock = { Instant.now().minus(Duration.ofDays(1)).toEpochMilli() }
        // Picks an instance that has already ended and still had room.
        val past = store.classStore.schedule(5001, 2, emptySet(), LocalDate.now().minusDays(2), LocalDate.now())
            .first { it.end.toInstant().isBefore(Instant.now()) && !store.classStore.isFull(it) }
        // The booking is made with the clock an hour before that class starts, so the store takes
        // it as a booking for a class still to come.
        store.clock = { past.start.minusHours(1).toInstant().toEpochMilli() }
        // A non-null first element of book's result confirms the booking went through.
        assertNotNull(store.classStore.book(memberId, past).first)
        // The clock is reset to real time before the app opens, so the visit is in the past when
        // the app loads it.
        store.clock = { System.currentTimeMillis() }

        val main = openProfile()

        assertTrue(Screen.runUntil { past.series.name in texts(main) })
        assertTrue(context.getString(R.string.profile_schedule_previous_section_header_label) in texts(main))
    }

    @Test
    fun theHeaderShowsTheRanksTheMemberReached() {
        val attended = bookAClass()
        // Moving the store clock to five minutes after the class ends puts the booking in the past
        // when the app loads it; the header must then show the ranks text for the reached rank.
        run.server.store.clock = { attended.end.plusMinutes(5).toInstant().toEpochMilli() }

        val main = openProfile()

        assertTrue(Screen.runUntil { context.getString(R.string.profile_header_ranks, "Hot Yoga Bronze") in texts(main) })
    }

    /**
     * Same search as button, but it matches any shown TextView, so it also finds the empty state's
     * action label.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun withoutBookingsTheScheduleOffersToExploreClassesInTheBookTab() {
        val main = openProfile()
        val explore = context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)
        // The empty state appears because no booking was made for this test.
        assertTrue(Screen.runUntil { explore in texts(main) })

        // Clicking the label must switch the bottom navigation to the Book tab.
        textView(main.window.decorView, explore)!!.performClick()

        assertTrue(Screen.runUntil { main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId == R.id.book_nav })
    }

    @Test
    fun pullingTheScheduleDownReloadsIt() {
        val main = openProfile()
        // Waits for the empty state before booking, so the booking can only appear through the
        // reload.
        assertTrue(Screen.runUntil { context.getString(R.string.profile_schedule_upcoming_empty_button_action_label) in texts(main) })
        val booked = bookAClass()

        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
        // A down at y 0 and an up at y 1000 a 100 ms later on the refresh layout; the assertion
        // below relies on this pair of events making the layout reload the schedule.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 0f, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 1_000f, 0))

        assertTrue(Screen.runUntil { booked.series.name in texts(main) })
    }

    /** Members may cancel class visits from the schedule where the site has sign-in disabled. */
    private fun allowCancellingFromTheSchedule() {
        // Appended with +=, so the site's existing settings stay; the value is a Gson
        // JsonPrimitive with valueType "Boolean".
        run.server.store.site(5001)!!.settings += ServerData.SiteSettingRecord().apply {
            name = "SignInDisabled"
            value = com.google.gson.JsonPrimitive(true)
            valueType = "Boolean"
        }
    }

    @Test
    fun leavingAWaitlistFromTheSchedule() {
        allowCancellingFromTheSchedule()
        val store = run.server.store
        val today = LocalDate.now()
        // A null gym id searches across gyms for an instance that has not started and whose
        // waitlist capacity exceeds the others already waitlisted.
        val full = store.classStore.schedule(5001, null, emptySet(), today, today.plusDays(7))
            .first { !store.classStore.hasStarted(it) && it.series.waitlistCapacity > it.otherWaitlisted }
        // Setting otherClients to the series' capacity fills the class, so the member goes onto
        // its waitlist.
        full.otherClients = full.series.capacity
        assertNotNull(store.classStore.joinWaitlist(memberId, full).first)
        val main = openProfile()
        assertTrue(Screen.runUntil { full.series.name in texts(main) })

        // The same cancel button serves the waitlist entry, but its confirmation text differs from
        // a booking's.
        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(context.getString(R.string.class_remove_waitlist_warning_msg, full.series.name) in Screen.dialogTexts(Screen.latestDialog()!!))
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Success means the member's waitlist entry is gone on the server.
        assertTrue(Screen.runUntil { store.classStore.waitlistEntryOf(memberId, full) == null })
    }

    @Test
    fun cancellingAClassFromTheScheduleFreesItsPlace() {
        allowCancellingFromTheSchedule()
        val booked = bookAClass()
        val main = openProfile()
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })

        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(context.getString(R.string.class_cancel_warning_msg, booked.series.name) in Screen.dialogTexts(Screen.latestDialog()!!))
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The server first loses the visit, and then the success dialog appears.
        assertTrue(Screen.runUntil { run.server.store.classStore.visitOf(memberId, booked) == null })
        assertTrue(Screen.runUntil {
            Screen.latestDialog()?.let { context.getString(R.string.cancellation_success_message) in Screen.dialogTexts(it) } == true
        })
        // The cancelled visit is no booking: the schedule offers to explore classes again
        assertTrue(Screen.runUntil { context.getString(R.string.profile_schedule_upcoming_empty_button_action_label) in texts(main) })
        // Checked once the empty state shows, so the list has been reloaded without the cancelled
        // class.
        assertTrue(booked.series.name !in texts(main))
    }

    /** Books the member a Downtown massage in two days, on the server. */
    private fun bookAnAppointment(): AppointmentStore.AppointmentVisit {
        val appointments = run.server.store.appointmentStore
        val massage = run.server.store.data.appointmentTypes.first { it.id == 901L }
        // Takes the store's current time for this appointment type and moves it two days on. It
        // then books the first free slot in the following day with the first staff member free for
        // it.
        val from = appointments.now(massage).plusDays(2)
        val (start, staff) = appointments.freeSlots(massage, from, from.plusDays(1)).first()
        return appointments.book(memberId, massage, staff.first(), start, "", false).first!!
    }

    @Test
    fun cancellingAnAppointmentFromTheSchedule() {
        val booked = bookAnAppointment()
        val main = openProfile()
        assertTrue(Screen.runUntil { booked.type.name in texts(main) })

        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(context.getString(R.string.appointment_cancel_confirmation_message, booked.type.name) in Screen.dialogTexts(Screen.latestDialog()!!))
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The appointment stays on the server with its cancelled flag set, so the test reads the
        // visit and checks the flag.
        assertTrue(Screen.runUntil { run.server.store.appointmentStore.visit(memberId, booked.id)!!.cancelled })
        assertTrue(Screen.runUntil { context.getString(R.string.profile_schedule_upcoming_empty_button_action_label) in texts(main) })
    }

    @Test
    fun anAppointmentOpensItsDetailsFromTheSchedule() {
        val booked = bookAnAppointment()
        val main = openProfile()
        assertTrue(Screen.runUntil { booked.type.name in texts(main) })

        // Walks up from the text view through its parents to the first view with a click listener,
        // which is the row; a parent that is not a View ends the sequence.
        generateSequence(textView(main.window.decorView, booked.type.name) as View) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()

        // Child fragments of every fragment in the activity; recomputed on each call because the
        // detail fragment is added later.
        val shown = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } }
        assertTrue(Screen.runUntil { shown().any { it is AppointmentDetailFragment } })
        // The detail fragment must have been opened with the booked visit's id under
        // appointmentVisitId.
        assertEquals(booked.id, shown().first { it is AppointmentDetailFragment }.requireArguments().getLong("appointmentVisitId"))
    }
}
