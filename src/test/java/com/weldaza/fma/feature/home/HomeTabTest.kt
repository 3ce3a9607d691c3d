/*
 * Checks the Home tab of the main screen against the stub server under Robolectric. It covers
 * whether Home is shown, what it offers when signed in or out, and its cards: next visit, upcoming
 * classes, last visit, milestones, metrics, check-in, appointments and livestreams. Each test
 * first shapes server or device state: bookings, the store's clock, owner settings, metrics,
 * location or permissions. openMainScreen then stores the gym, optionally signs in and launches.
 * Assertions poll with Screen.runUntil on views, Compose trees, fragments, dialogs, started
 * intents or the store.
 */
package com.weldaza.fma.feature.home

import android.Manifest
import android.app.AlertDialog
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ComposeNodeTree
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.AppointmentDetailFragment
import com.weldaza.fma.feature.book.ClassDetailFragment
import com.weldaza.fma.feature.authentication.AuthenticationActivityArgs
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import param.UpdateAccountParam
import stubserver.AppointmentStore
import stubserver.ClassStore
import stubserver.MetricsRecord
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * A new AppRun for each test, since JUnit creates a fresh instance per test method.
     */
    private val run = AppRun()
    private val context get() = RuntimeEnvironment.getApplication()
    private val signIn get() = context.getString(R.string.sign_in_title)

    @After
    fun stop() = run.stop()

    /** Starts the app on a stored studio ([gymId]; Downtown, 1, has promos), as a member who signed in before if [signedIn], and opens the main screen. */
    private fun openMainScreen(signedIn: Boolean = false, gymId: Long = 2): BottomNavigationActivity {
        val koin = GlobalContext.get()
        run.allowNotifications()
        koin.get<GymIdStorage>().store(gymId)
        // Skipped when signedIn is false, so Home opens signed out.
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // run.nextActivity is the intent the launch produced. Building from it opens the main
        // screen as the app itself would.
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
    }

    /**
     * The first Compose tree in the window with a node of exactly that text, or null if there is
     * none.
     */
    private fun tree(activity: BottomNavigationActivity, text: String): ComposeNodeTree? =
        ComposeNodeTree.inViews(activity.window.decorView).firstOrNull { it.findByText(text) != null }

    /**
     * Polls rather than checking once, and gives back runUntil's answer.
     */
    private fun shows(activity: BottomNavigationActivity, text: String) = Screen.runUntil { tree(activity, text) != null }

    private fun homeShown(activity: BottomNavigationActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is HomeFragment }

    @Test
    fun homeIsTheFirstTabAndTheStart() {
        val main = openMainScreen()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!

        // Home is item 0 of the bottom bar, visible and selected at start.
        assertEquals(R.id.home_nav, tabs.menu.getItem(0).itemId)
        assertTrue(tabs.menu.getItem(0).isVisible)
        assertEquals(R.id.home_nav, tabs.selectedItemId)
        assertTrue(homeShown(main))
    }

    @Test
    fun homeIsHiddenWhenTheStudioHidesTheHomeScreen() {
        // hideHomeScreen is set on every owner before launch.
        run.server.store.data.owners.forEach { it.globalSettings.addProperty("hideHomeScreen", true) }
        val main = openMainScreen()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!

        assertFalse(tabs.menu.findItem(R.id.home_nav).isVisible)
        // With Home hidden, the main screen selects more_nav instead.
        assertEquals(R.id.more_nav, tabs.selectedItemId)
        assertFalse(homeShown(main))
    }

    @Test
    fun signedOutHomeOffersSignInWhichOpensTheSignInScreen() {
        val main = openMainScreen()
        assertTrue(shows(main, signIn))
        // The sign-in entry is a Compose text and is clicked by that text.
        tree(main, signIn)!!.clickText(signIn)

        val next = run.nextActivity()!!
        assertEquals(AuthenticationActivity::class.java.name, next.component?.className)
        // The start mode is read back through the generated args class, so the extras must follow
        // its bundle layout.
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationActivityArgs.fromBundle(next.extras!!).startMode)
    }

    @Test
    fun homeShowsTheStudiosPromotions() {
        // Signed in at gym 1, where the store holds promotions. A signed-in member must not be
        // offered sign-in.
        val main = openMainScreen(signedIn = true, gymId = 1)

        assertTrue(shows(main, "Updates"))
        assertTrue(shows(main, "New hot flow class"))
        assertTrue(shows(main, "Bring a friend week"))
        assertNull(tree(main, signIn))
    }

    /** Books the member into the next class at Eastside (gym 2) that has places, on the server. */
    private fun bookAClass(): ClassStore.ClassInstance {
        val store = run.server.store
        val today = LocalDate.now()
        // The start must be more than LATE_CANCEL_HOURS + 1 hours, times 3600 seconds, after the
        // device's now, so the booking sits an hour clear of the late-cancel window. This uses
        // Instant.now, not the store's clock. first throws if no instance qualifies.
        val booked = store.classStore.schedule(5001, 2, emptySet(), today, today.plusDays(7))
            .first { it.start.toInstant().isAfter(Instant.now().plusSeconds((ClassStore.LATE_CANCEL_HOURS + 1) * 3600)) && !store.classStore.isFull(it) }
        store.classStore.book(memberId, booked)
        return booked
    }

    /**
     * Looked up on each access. !! fails without that member.
     */
    private val memberId get() = run.server.store.memberByUsername("member@gethotyoga.example")!!.id

    private fun texts(activity: BottomNavigationActivity) = Screen.texts(activity.window.decorView)

    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun homeShowsTheNextVisitOfABookedClass() {
        val booked = bookAClass()

        val main = openMainScreen(signedIn = true)

        // Both the name and the location of the booked class appear.
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })
        assertTrue(booked.location.name in texts(main))
    }

    @Test
    fun cancellingTheNextClassFromHomeCancelsTheBooking() {
        val booked = bookAClass()
        // The server's clock: two days before the class, well outside its late-cancel window.
        run.server.store.clock = { booked.start.minusDays(2).toInstant().toEpochMilli() }
        val main = openMainScreen(signedIn = true)
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })

        // The button asks for confirmation before anything is cancelled.
        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        val dialog = Screen.latestDialog()!!
        assertTrue(context.getString(R.string.cancel_class_confirmation_message) in Screen.dialogTexts(dialog))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // visitOf gives null once the server has removed the booking, and Home then drops the
        // class.
        assertTrue(Screen.runUntil { run.server.store.classStore.visitOf(memberId, booked) == null })
        assertTrue(Screen.runUntil { booked.series.name !in texts(main) })
        // The location-gated check-in's analytics hear of it, with the studio's site and location
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "CheckoutActivityCompleted" in it.msg && "vendorId=5001" in it.msg })
    }

    @Test
    fun cancellingTheNextClassStillAsksAfterComingBackFromItsDetails() {
        val booked = bookAClass()
        val main = openMainScreen(signedIn = true)
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })
        button(main.window.decorView, context.getString(R.string.view_details))!!.performClick()
        // Details opens as a fragment inside the main activity, not as a new activity.
        assertTrue(Screen.runUntil { shownFragments(main).any { it is ClassDetailFragment } })

        // Back returns to Home. The cancel button must reappear before it is clicked again.
        main.onBackPressed()
        assertTrue(Screen.runUntil { homeShown(main) && button(main.window.decorView, context.getString(R.string.cancel_booking_button_text)) != null })
        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()

        // The confirmation must still appear after the round trip through details.
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { context.getString(R.string.cancel_class_confirmation_message) in Screen.dialogTexts(it) } == true })
    }

    @Test
    fun withoutABookingHomeShowsNoNextVisit() {
        val main = openMainScreen(signedIn = true)

        // The shimmer shows until the modules have loaded.
        assertTrue(Screen.runUntil { homeShown(main) && main.findViewById<View>(R.id.shimmerLayout)?.visibility == View.GONE })
        // Once Home has loaded with no booking, the next-visit heading is absent.
        assertFalse(context.getString(R.string.home_next_visit) in Screen.texts(main.window.decorView))
    }

    @Test
    fun leavingTheWaitlistOfTheNextClassFromHome() {
        val store = run.server.store
        val today = LocalDate.now()
        // The first unstarted instance at site 5001 whose series still has waitlist room beyond
        // the others waiting.
        val full = store.classStore.schedule(5001, null, emptySet(), today, today.plusDays(7))
            .first { !store.classStore.hasStarted(it) && it.series.waitlistCapacity > it.otherWaitlisted }
        // Setting otherClients to capacity fills the class, so the member can only join its
        // waitlist.
        full.otherClients = full.series.capacity
        // joinWaitlist gives a pair whose first is non-null when an entry was made.
        assertTrue(store.classStore.joinWaitlist(memberId, full).first != null)
        val main = openMainScreen(signedIn = true)
        // The position counts the others ahead plus the member: with 2 already waiting, Home shows
        // position 3.
        assertTrue(Screen.runUntil { context.getString(R.string.home_waitlist_position, 1 + full.otherWaitlisted) in texts(main) })

        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        // Leaving a waitlist uses the same cancel button but its own message.
        assertTrue(context.getString(R.string.leave_waitlist_message) in Screen.dialogTexts(Screen.latestDialog()!!))
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // waitlistEntryOf gives null once the entry is removed.
        assertTrue(Screen.runUntil { store.classStore.waitlistEntryOf(memberId, full) == null })
        assertTrue(Screen.runUntil { full.series.name !in texts(main) })
    }

    @Test
    fun aClassStartingWithinTheLateCancelWindowAsksForALateCancellation() {
        val booked = bookAClass()
        // The server's clock: two hours before the class starts.
        run.server.store.clock = { booked.start.minusHours(2).toInstant().toEpochMilli() }
        val main = openMainScreen(signedIn = true)
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })

        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()

        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        // Two hours before start falls inside the late-cancel window, so the late-cancel message
        // is shown instead of the ordinary one.
        assertTrue(context.getString(R.string.class_late_cancel_message) in Screen.dialogTexts(Screen.latestDialog()!!))
    }

    @Test
    fun theClassesAfterTheNextVisitAreListedAsUpcoming() {
        val store = run.server.store
        val today = LocalDate.now()
        // asSequence lets each instance pass through both filters before the next one is tried.
        // take(2) therefore stops once two bookings succeed, and book is not called after that.
        val booked = store.classStore.schedule(5001, 2, emptySet(), today, today.plusDays(7))
            .asSequence()
            .filter { !store.classStore.hasStarted(it) && !store.classStore.isFull(it) }
            .filter { store.classStore.book(memberId, it).first != null }
            .take(2)
            .toList()
        val main = openMainScreen(signedIn = true)

        assertTrue(Screen.runUntil { context.getString(R.string.home_upcoming_classes) in texts(main) })
        val shown = texts(main)
        val upcoming = shown.indexOf(context.getString(R.string.home_upcoming_classes))
        // The first booking is the next visit, listed before the Upcoming heading. The second
        // comes after it, found with lastIndexOf in case the same series name also appears above.
        // The order is the order Screen.texts returns.
        assertTrue(shown.indexOf(booked[0].series.name) in 0 until upcoming)
        assertTrue(shown.lastIndexOf(booked[1].series.name) > upcoming)
    }

    @Test
    fun aClassTheMemberAttendedIsShownAsTheLastVisitAndOpensItsBooking() {
        val attended = bookAClass()
        // The server's clock: the class is over.
        run.server.store.clock = { attended.end.plusMinutes(5).toInstant().toEpochMilli() }
        val main = openMainScreen(signedIn = true)

        assertTrue(Screen.runUntil { context.getString(R.string.home_last_visit) in texts(main) })
        val shown = texts(main)
        // The attended name follows the last-visit heading. Nothing else is booked, so there is no
        // next visit.
        assertTrue(shown.indexOf(attended.series.name) > shown.indexOf(context.getString(R.string.home_last_visit)))
        assertFalse(context.getString(R.string.home_next_visit) in shown)

        // A tap on it opens its booking: the class's details
        main.findViewById<View>(R.id.lastVisitDescription)!!.let { it.parent as View }.performClick()
        assertTrue(Screen.runUntil { shownFragments(main).any { it is ClassDetailFragment } })
        // The details fragment receives the instance id under classInstanceId.
        assertEquals(attended.id, shownFragments(main).first { it is ClassDetailFragment }.requireArguments().getLong("classInstanceId"))
    }

    @Test
    fun reachingARankShowsItsMilestoneSheetOnHome() {
        // enableAchievements is set on every owner. One attended class is expected to reach Hot
        // Yoga Bronze.
        run.server.store.data.owners.forEach { it.globalSettings.addProperty("enableAchievements", true) }
        val attended = bookAClass()
        run.server.store.clock = { attended.end.plusMinutes(5).toInstant().toEpochMilli() }
        val main = openMainScreen(signedIn = true)

        assertTrue(shows(main, "Hot Yoga Bronze"))
        val sheet = tree(main, "Hot Yoga Bronze")!!
        // The sheet is the Compose tree that holds the rank name, with a class count of 1 and the
        // book-another prompt.
        assertTrue(sheet.findByText(context.getString(R.string.milestone_class_count, 1)) != null)
        assertTrue(sheet.findByText(context.getString(R.string.milestone_book_another_class)) != null)
    }

    @Test
    fun homeOpensTheProgressOfTheLatestMeasuredClass() {
        val store = run.server.store
        store.data.owners.forEach { it.globalSettings.addProperty("enableMetrics", true) }
        // Instances of series 1 at gym 1 over the week that have not started. Only the first two
        // are used.
        val classes = store.classStore.schedule(5001, 1, emptySet(), LocalDate.now(), LocalDate.now().plusDays(7))
            .filter { it.series.id == 1L && !store.classStore.hasStarted(it) }.take(2)
        // zip pairs the classes with calories in order, 380 then 412. If fewer classes are found,
        // the extra values are dropped.
        classes.zip(listOf(380, 412)).forEach { (instance, kcal) ->
            store.classStore.book(memberId, instance)
            store.data.metrics += MetricsRecord().apply { siteId = 5001; classInstanceId = instance.id; calories = kcal }
        }
        // With the clock past the later class's end, both classes are in the past.
        store.clock = { classes.last().end.plusMinutes(5).toInstant().toEpochMilli() }
        val main = openMainScreen(signedIn = true)

        // The latest 412 kcal against the previous 380, with an average of 396 = (380 + 412) / 2.
        val progress = context.getString(R.string.performance_metrics_progress, "412", "kcal", "380", "396")
        assertTrue(Screen.runUntil { progress in texts(main) })
        // The rank line goes from Bronze to Silver.
        assertTrue(context.getString(R.string.performance_metrics_rank_progress, "Hot Yoga Bronze", "Hot Yoga Silver") in texts(main))
    }

    /**
     * Same one-level scan as homeShown, returning the fragments themselves.
     */
    private fun shownFragments(activity: BottomNavigationActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    @Test
    fun viewDetailsOfTheNextClassOpensItsClassDetails() {
        val booked = bookAClass()
        val main = openMainScreen(signedIn = true)
        assertTrue(Screen.runUntil { booked.series.name in texts(main) })

        button(main.window.decorView, context.getString(R.string.view_details))!!.performClick()

        assertTrue(Screen.runUntil { shownFragments(main).any { it is ClassDetailFragment } })
        // The details fragment receives the booked id under classInstanceId.
        val detail = shownFragments(main).first { it is ClassDetailFragment }
        assertEquals(booked.id, detail.requireArguments().getLong("classInstanceId"))
    }

    /** Books the member into a class of gym [gymId] (Downtown, 1, has GPS check-in on) starting [minutes] from now (its series moved there), on the server. */
    private fun bookAClassStartingIn(minutes: Long, gymId: Int = 1): ClassStore.ClassInstance {
        val store = run.server.store
        // The gym's first location supplies the time zone.
        val downtown = store.data.locations.first { it.gymId == gymId }
        // Now in the studio's zone plus minutes, so the class time matches the studio's local
        // clock.
        val start = ZonedDateTime.now(ZoneId.of(downtown.timeZone)).plusMinutes(minutes)
        val series = store.data.classSeries.first { it.gymId == gymId }.apply {
            // A LocalTime with zero seconds and nanos prints as HH:mm, for example 14:05. The
            // series' days list is emptied.
            startTime = start.toLocalTime().withSecond(0).withNano(0).toString()
            days = mutableListOf()
        }
        // Asks for the schedule of the start date only and picks the instance whose series is that
        // same object. first throws if there is none.
        val booked = store.classStore.schedule(5001, gymId, emptySet(), start.toLocalDate(), start.toLocalDate()).first { it.series === series }
        store.classStore.book(memberId, booked)
        return booked
    }

    /** The device at the Downtown studio with precise location allowed. */
    private fun atTheStudio() {
        val downtown = run.server.store.data.locations.first { it.gymId == 1 }
        // Fine location is granted to the app, and simulateLocation gives the LocationManager a
        // GPS fix at the studio's coordinates.
        run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = downtown.latitude; longitude = downtown.longitude },
        )
    }

    /** A Downtown class in five minutes that the member booked, and Home open at the studio offering to check in to it. */
    private fun homeOfferingCheckIn(): Pair<ClassStore.ClassInstance, BottomNavigationActivity> {
        // The booking and the location are set before Home opens, and Home must then offer
        // check-in.
        val booked = bookAClassStartingIn(5)
        atTheStudio()
        val main = openMainScreen(signedIn = true, gymId = 1)
        assertTrue(Screen.runUntil { button(main.window.decorView, context.getString(R.string.class_check_in)) != null })
        return booked to main
    }

    @Test
    fun checkingInToTheNextClassInsideItsWindow() {
        val (booked, main) = homeOfferingCheckIn()
        button(main.window.decorView, context.getString(R.string.class_check_in))!!.performClick()

        // The check-in marks the server's visit as signedIn.
        assertTrue(Screen.runUntil { run.server.store.classStore.visitOf(memberId, booked)?.signedIn == true })
    }

    @Test
    fun aCheckInTheServerRefusesShowsTheAppsErrorDialog() {
        val (booked, main) = homeOfferingCheckIn()
        // Meanwhile the booking was cancelled at the front desk
        val store = run.server.store
        // The visit is cancelled on the server after Home showed check-in, so the app still offers
        // it and the server refuses.
        store.classStore.cancelVisit(memberId, store.classStore.visitOf(memberId, booked)!!.id)

        button(main.window.decorView, context.getString(R.string.class_check_in))!!.performClick()

        // The refusal shows GenericErrorDialogFragment under the tag "error dialog tag", carrying
        // the generic sub-header message.
        assertTrue(Screen.runUntil { main.supportFragmentManager.findFragmentByTag("error dialog tag") is GenericErrorDialogFragment })
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { context.getString(R.string.generic_error_message_sub_header) in Screen.dialogTexts(it) } == true })
    }

    @Test
    fun checkingInWithoutLocationPermissionAsksForIt() {
        // atTheStudio is not called, so fine location is never granted.
        bookAClassStartingIn(5)
        val main = openMainScreen(signedIn = true, gymId = 1)
        assertTrue(Screen.runUntil { button(main.window.decorView, context.getString(R.string.class_check_in)) != null })

        button(main.window.decorView, context.getString(R.string.class_check_in))!!.performClick()

        // lastRequestedPermission holds the runtime permission request the activity made.
        assertTrue(Screen.runUntil { shadowOf(main).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true })
    }

    /** Books the member a Downtown massage in two days, on the server. */
    private fun bookAnAppointment(): AppointmentStore.AppointmentVisit {
        val appointments = run.server.store.appointmentStore
        val massage = run.server.store.data.appointmentTypes.first { it.id == 901L }
        // Starts from the store's own now for type 901 plus two days. freeSlots over one day gives
        // slots paired with their staff.
        val from = appointments.now(massage).plusDays(2)
        val (start, staff) = appointments.freeSlots(massage, from, from.plusDays(1)).first()
        // Takes the first slot and its first staff member. book gives a pair whose first is the
        // visit, and !! fails if the booking is refused.
        return appointments.book(memberId, massage, staff.first(), start, "", false).first!!
    }

    @Test
    fun cancellingTheNextAppointmentFromHomeCancelsIt() {
        val booked = bookAnAppointment()
        val main = openMainScreen(signedIn = true, gymId = 1)
        assertTrue(Screen.runUntil { booked.type.name in texts(main) })

        button(main.window.decorView, context.getString(R.string.cancel_booking_button_text))!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The visit remains but is flagged cancelled.
        assertTrue(Screen.runUntil { run.server.store.appointmentStore.visit(memberId, booked.id)!!.cancelled })
        assertTrue(Screen.runUntil { booked.type.name !in texts(main) })
    }

    @Test
    fun viewDetailsOfTheNextAppointmentOpensItsAppointmentDetails() {
        val booked = bookAnAppointment()
        val main = openMainScreen(signedIn = true, gymId = 1)
        assertTrue(Screen.runUntil { booked.type.name in texts(main) })

        button(main.window.decorView, context.getString(R.string.view_details))!!.performClick()

        assertTrue(Screen.runUntil { shownFragments(main).any { it is AppointmentDetailFragment } })
        // The details fragment receives the visit id under appointmentVisitId.
        assertEquals(booked.id, shownFragments(main).first { it is AppointmentDetailFragment }.requireArguments().getLong("appointmentVisitId"))
    }

    /** A live-streamed Eastside class (GPS check-in off) the member booked, starting [minutes] from now. */
    private fun bookALivestreamStartingIn(minutes: Long): ClassStore.ClassInstance {
        // The format is set on gym 2's first series. bookAClassStartingIn then moves and books
        // that same first series, so the booked class is the livestream.
        run.server.store.data.classSeries.first { it.gymId == 2 }.contentFormats = mutableListOf("Livestream:Lorrenor")
        return bookAClassStartingIn(minutes, gymId = 2)
    }

    @Test
    fun joiningTheLivestreamOfTheNextClassOpensItsLinkWithANonce() {
        val booked = bookALivestreamStartingIn(5)
        val main = openMainScreen(signedIn = true)
        val join = context.getString(R.string.action_join_live_stream)
        assertTrue(Screen.runUntil { button(main.window.decorView, join) != null })

        button(main.window.decorView, join)!!.performClick()

        assertTrue(Screen.runUntil { run.application.peekNextStartedActivity() != null })
        val stream = run.application.nextStartedActivity.data!!
        // The opened URL starts with the stream base followed by the booked instance id.
        assertTrue(stream.toString().startsWith("https://live.gethotyoga.example/classes/${booked.id}"))
        // A nonce query parameter must be present and non-empty.
        assertTrue(!stream.getQueryParameter("nonce").isNullOrEmpty())
    }

    @Test
    fun joiningALivestreamTooEarlySaysSo() {
        // Two hours out, the join button still shows, but tapping it explains that it is too
        // early.
        bookALivestreamStartingIn(120)
        val main = openMainScreen(signedIn = true)
        val join = context.getString(R.string.action_join_live_stream)
        assertTrue(Screen.runUntil { button(main.window.decorView, join) != null })

        button(main.window.decorView, join)!!.performClick()

        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { context.getString(R.string.live_stream_too_early) in Screen.dialogTexts(it) } == true })
    }
}
