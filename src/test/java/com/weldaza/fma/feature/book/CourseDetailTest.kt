/*
 * UI tests of the course detail screen, each run inside `BottomNavigationActivity` under
 * Robolectric. `openCourse` selects the Book tab and taps the courses tab in the Compose tree. It
 * then taps the course row and waits until the navigation host shows the enrollment detail with
 * that course's name. Most tests then press the action button through `book()`. They check the
 * result in the fake server's store, in started activities, in dialogs, in the `DeviceCalendar`
 * provider or in geofence broadcasts. `Screen.runUntil` waits for every asynchronous step, and
 * `BookRun` is built lazily so that a test can set `signedIn` before first use.
 */
package com.weldaza.fma.feature.book

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.buy.BuyServicesActivity
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.staff.presentation.StaffActivity
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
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
class CourseDetailTest {
    /**
     * This is read only when `book` is first used, so a test must change it before calling
     * `openCourse`.
     */
    private var signedIn = true
    private val book by lazy { BookRun(gymId = 1, signedIn = signedIn) }
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = book.stop()

    /** The main screen's Book tab, its courses tab, and the course [name] tapped in the list. */
    private fun openCourse(name: String): BottomNavigationActivity {
        // `setup()` takes the activity through create, start and resume before the tab is
        // switched.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, book.mainIntent).setup().get()
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        val tab = context.getString(R.string.tab_enrollments)
        // Waits until some Compose tree under the window shows the courses tab label.
        assertTrue(Screen.runUntil { androidx.compose.ui.platform.ComposeNodeTree.inViews(main.window.decorView).any { it.findByText(tab) != null } })
        // More than one tree may contain the label, so the last matching tree gets the click.
        androidx.compose.ui.platform.ComposeNodeTree.inViews(main.window.decorView).last { it.findByText(tab) != null }.clickText(tab)
        assertTrue(Screen.runUntil { main.shownText(name) != null })
        // The matched text view itself may have no click listener, so the loop climbs parents
        // until it reaches the clickable row.
        var row: View = main.shownText(name)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(Screen.runUntil { host.navController.currentDestination?.id == R.id.scheduleEnrollmentDetailFragment })
        // Waiting for the name to appear confirms that the detail screen has loaded this course
        // and not just navigated.
        assertTrue(Screen.runUntil { main.findViewById<TextView>(R.id.enrollment_name)?.text == name })
        return main
    }

    /**
     * This returns the first visible `TextView`, in depth-first order, whose text equals `text`
     * exactly, or null if none does.
     */
    private fun Activity.shownText(text: String): TextView? = (window.decorView as ViewGroup).textViews().firstOrNull { it.text == text }

    /**
     * `isShown` prunes hidden subtrees; children that are neither a `ViewGroup` nor a `TextView`
     * are dropped.
     */
    private fun ViewGroup.textViews(): Sequence<TextView> = (0 until childCount).asSequence().map(::getChildAt)
        .filter { it.isShown }
        .flatMap { if (it is ViewGroup) it.textViews() else sequenceOf(it).filterIsInstance<TextView>() }

    /**
     * Asserting the label before clicking makes a test fail at once if the screen offers some
     * other action in place of booking.
     */
    private fun Activity.book() {
        val action = requireViewById<Button>(R.id.action_button)
        assertEquals(context.getString(R.string.action_book), action.text)
        action.performClick()
    }

    @Test
    fun aCourseOpenedFromTheCourseListIsBookedOnTheServer() {
        val main = openCourse("Beginner Yoga Series")
        main.book()

        val success = context.getString(R.string.enrollment_booked_success, "Beginner Yoga Series")
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { success in Screen.dialogTexts(it) } == true })
        // Course 1201 is the Beginner Yoga Series in the server store; after one booking it has
        // exactly one enrollment.
        assertEquals(1, book.run.server.store.data.courses.first { it.classScheduleId == 1201L }.enrolled.size)
    }

    @Test
    fun aPaidCourseOpensTheBuyScreen() {
        val main = openCourse("Teacher Training Weekend")
        main.book()

        // `peekNextStartedActivity` waits without consuming the intent, so `nextStartedActivity`
        // on the next line can still take it.
        assertTrue(Screen.runUntil { shadowOf(main).peekNextStartedActivity() != null })
        val buy = shadowOf(main).nextStartedActivity
        assertEquals(BuyServicesActivity::class.java.name, buy.component?.className)
        // The buy screen receives the course as a serializable extra; id 1202 is the Teacher
        // Training Weekend.
        assertEquals(1202L, (buy.getSerializableExtra("posServicesFragment_ARG_ENROLLMENT") as com.weldaza.fma.model.ClassSchedule).id)
    }

    @Test
    fun aCourseIsSharedAndItsTeachersProfileOpens() {
        val main = openCourse("Beginner Yoga Series")
        // The share menu action is fired directly on the toolbar menu and not through a view
        // click.
        main.requireViewById<android.widget.Toolbar>(R.id.appToolbar).menu.performIdentifierAction(R.id.share, 0)

        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the actual send intent in `EXTRA_INTENT`, and the share text is read
        // from that inner intent.
        val text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is passed as the failure message so a mismatch shows what was shared.
        assertTrue(text, text.startsWith("Check out Beginner Yoga Series at "))

        main.requireViewById<View>(R.id.staff_container).performClick()
        assertTrue(Screen.runUntil { shadowOf(main).peekNextStartedActivity() != null })
        val staff = shadowOf(main).nextStartedActivity
        assertEquals(StaffActivity::class.java.name, staff.component?.className)
        // A missing extra would read as 0 and fail the check against staff id 302.
        assertEquals(302L, staff.getLongExtra("staff_id", 0))
    }

    /** The device calendar: one calendar, and the events written to it. */
    class DeviceCalendar : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same single row, calendar id 7 named Personal, whatever the uri,
         * projection or selection.
         */
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(arrayOf("_id", "calendar_displayName")).apply { addRow(arrayOf<Any>(7L, "Personal")) }
        /**
         * Each insert appends to `events` and returns the uri with the new list size appended, so
         * the first event gets id 1.
         */
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri {
            events += values!!
            return android.content.ContentUris.withAppendedId(uri, events.size.toLong())
        }
        override fun getType(uri: android.net.Uri): String? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
        /**
         * The list sits in the companion object, so it is shared by every provider instance and
         * outlives a single test.
         */
        companion object { val events = mutableListOf<android.content.ContentValues>() }
    }

    @Test
    fun theBookedCoursesReminderAddsItToTheCalendar() {
        // Registering under the `com.android.calendar` authority sends the app's calendar reads
        // and writes to `DeviceCalendar`.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, "com.android.calendar")
        // This is cleared because `events` persists across tests in the same JVM.
        DeviceCalendar.events.clear()
        book.run.application.grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        val main = openCourse("Beginner Yoga Series")
        main.book()
        val success = context.getString(R.string.enrollment_booked_success, "Beginner Yoga Series")
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { success in Screen.dialogTexts(it) } == true })

        // The positive button of the booking-success dialog adds the course to the calendar.
        Screen.latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        val added = context.getString(R.string.class_added_to_calendar)
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { added in Screen.dialogTexts(it) } == true })
        // `single()` also proves that exactly one event was written.
        assertEquals("Beginner Yoga Series", DeviceCalendar.events.single().getAsString("title"))
        // Calendar id 7 is the row that `DeviceCalendar.query` reports, so the event went to the
        // calendar that the provider listed.
        assertEquals(7L, DeviceCalendar.events.single().getAsLong("calendar_id"))
    }

    @Test
    fun aSignedOutMemberIsAskedToSignInFirst() {
        // This is set before `openCourse` first touches `book`, so the lazy `BookRun` is created
        // signed out.
        signedIn = false
        val main = openCourse("Beginner Yoga Series")
        main.book()

        val login = shadowOf(main).nextStartedActivity
        assertEquals(com.weldaza.fma.feature.authentication.AuthenticationActivity::class.java.name, login.component?.className)
        // Being sent to sign-in leaves course 1201 with no enrollment on the server.
        assertTrue(book.run.server.store.data.courses.first { it.classScheduleId == 1201L }.enrolled.isEmpty())
    }

    @Test
    fun aCourseIsBookedForAFamilyMemberChosenOnTheCourse() {
        val main = openCourse("Beginner Yoga Series")
        val row = main.requireViewById<TextView>(R.id.enrollment_user)
        assertTrue(Screen.runUntil { row.isShown })
        // Before any choice, the row reads as booking for self.
        assertEquals(context.getString(R.string.enrollment_booking_for_self), row.text)
        row.performClick()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(UserSelectionActivity::class.java.name, chooser.component?.className)
        // Robolectric only records the started intent, so the test builds `UserSelectionActivity`
        // from that intent itself.
        val choose = Robolectric.buildActivity(UserSelectionActivity::class.java, chooser).setup().get()
        assertTrue(Screen.runUntil { choose.shownText("Theo Quill") != null })
        assertEquals(context.getString(R.string.who_are_you_booking_for), choose.requireViewById<TextView>(R.id.user_selection_title).text)
        choose.shownText("Theo Quill")!!.performClick()
        // Picking a member finishes the chooser.
        assertTrue(choose.isFinishing)

        // The detail screen's row then names the chosen member, Theo.
        assertTrue(Screen.runUntil { row.text == context.getString(R.string.enrollment_booking_for, "Theo") })
        main.book()
        val success = context.getString(R.string.enrollment_booked_success_family, "Beginner Yoga Series", "Theo")
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { success in Screen.dialogTexts(it) } == true })
        // The enrollment goes to `member-5`, the chosen family member, and not to the signed-in
        // member.
        assertEquals(listOf("member-5"), book.run.server.store.data.courses.first { it.classScheduleId == 1201L }.enrolled)
    }

    @Test
    fun theBookedCoursesLocationReminderRegistersTheStudioReminders() {
        book.run.application.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val main = openCourse("Beginner Yoga Series")
        main.book()
        val success = context.getString(R.string.enrollment_booked_success, "Beginner Yoga Series")
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { success in Screen.dialogTexts(it) } == true })
        // With location permission granted, the success dialog offers the location reminder on its
        // neutral button.
        val reminder = Screen.latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_NEUTRAL)
        assertEquals(context.getString(R.string.booking_location_reminder), reminder.text)

        // Counts every geofence-register broadcast sent so far, and is evaluated again on each
        // call.
        fun registrations() = book.run.application.broadcastIntents.count { it.action == GeofenceRegistrationReceiver.ACTION_REGISTER }
        // This takes a baseline, because booking or startup may already have sent registrations.
        val before = registrations()
        reminder.performClick()

        // Exactly one more register broadcast must follow the reminder tap.
        assertTrue(Screen.runUntil { registrations() == before + 1 })
    }

    @Test
    fun aStudioThatRequiresACardAsksForOneBeforeBooking() {
        // The studio requires a card on file; the member keeps none there
        book.run.server.store.data.billingInfoRequiredSites += 5001L
        // This empties the wallet of `member-1` for site 5001.
        book.run.server.store.salesStore.wallet("member-1", 5001).cards.clear()
        val main = openCourse("Beginner Yoga Series")
        main.book()

        val prompt = context.getString(R.string.profile_missing_billing_info)
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { prompt in Screen.dialogTexts(it) } == true })
        // The card prompt appears before any enrollment is made on the server.
        assertTrue(book.run.server.store.data.courses.first { it.classScheduleId == 1201L }.enrolled.isEmpty())
        // Accepting the prompt leads to the add-card screen.
        Screen.latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.runUntil { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(AddPaymentCardActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
