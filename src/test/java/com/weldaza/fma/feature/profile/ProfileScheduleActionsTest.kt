/*
 * Runs the app under Robolectric against the stub server held by AppRun to check the buttons on an
 * upcoming class visit in the Profile schedule. Each test first books the member on the server
 * with bookAClassStartingIn, then signs in and opens the Profile tab with openProfile. It then
 * waits through Screen.runUntil for a button with a given label and clicks it. It checks the
 * resulting dialog, the started activity or the server's store. Booking comes before openProfile
 * so that the schedule loaded on opening already holds the visit.
 */
package com.weldaza.fma.feature.profile

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import param.UpdateAccountParam
import stubserver.ClassStore
import java.time.ZoneId
import java.time.ZonedDateTime

/** The actions of an upcoming visit in the Profile tab's schedule: calling the studio, joining a livestream. */
@RunWith(RobolectricTestRunner::class)
class ProfileScheduleActionsTest {
    /**
     * A new AppRun per test instance; its server store is the state that both the helpers and the
     * assertions read and change.
     */
    private val run = AppRun()
    /**
     * Used only to resolve string resources, so the expected texts follow whatever the resources
     * hold.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Stops the run after every test, so each test starts from its own run.
     */
    @After
    fun stop() = run.stop()

    /**
     * Looked up again on each read; the !! fails the test at once if the seeded member is missing
     * from the store.
     */
    private val memberId get() = run.server.store.memberByUsername("member@gethotyoga.example")!!.id

    /** Starts the app on Eastside (gym 2) as the signed-in member and opens the Profile tab. */
    private fun openProfile(): BottomNavigationActivity {
        // Koin's global container is read after AppRun is created, so the storage and token
        // manager fetched here belong to this run.
        val koin = GlobalContext.get()
        run.allowNotifications()
        // The gym id and account are written before run.launch(), so the launched app finds them
        // already set.
        koin.get<GymIdStorage>().store(2)
        // updateAccount suspends; runBlocking waits for it, so the account is stored before
        // launch.
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // run.nextActivity() supplies the intent that the launch started; setup() takes the
        // activity built from it through create, start and resume.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        // Setting selectedItemId selects the Profile tab as a tap on its item would.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.profile_nav
        return main
    }

    /** Books the member into an Eastside class starting [minutes] from now; a live-streamed one when [livestream]. */
    private fun bookAClassStartingIn(minutes: Long, livestream: Boolean = false): ClassStore.ClassInstance {
        val store = run.server.store
        val eastside = store.data.locations.first { it.gymId == 2 }
        // The start is computed in the location's own time zone, so its local time and date match
        // that location's schedule; for example, minutes = 90 at 10:05 local gives 11:35.
        val start = ZonedDateTime.now(ZoneId.of(eastside.timeZone)).plusMinutes(minutes)
        val series = store.data.classSeries.first { it.gymId == 2 }.apply {
            // The first gym-2 series is edited in place to start at that minute; seconds and nanos
            // are dropped, so 11:35:42.3 is written as "11:35".
            startTime = start.toLocalTime().withSecond(0).withNano(0).toString()
            days = mutableListOf()
            // Only livestream bookings get this content format; otherwise the series keeps its
            // formats.
            if (livestream) contentFormats = mutableListOf("Livestream:Lorrenor")
        }
        // The schedule is asked for the start's single day. The instance is matched by reference
        // (===), so it is the series edited above and not an equal copy.
        val booked = store.classStore.schedule(5001, 2, emptySet(), start.toLocalDate(), start.toLocalDate()).first { it.series === series }
        // Booked directly on the stub server, without going through the app.
        store.classStore.book(memberId, booked)
        return booked
    }

    /**
     * Depth-first search for the first Button whose text equals [text] and that isShown, which
     * needs it and all its ancestors visible; returns null when none matches.
     */
    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aClassThatCanNoLongerBeCancelledHereOffersToCallTheStudio() {
        // Eastside's site signs members in, so its class visits are not cancelled from the app
        val booked = bookAClassStartingIn(90)
        val main = openProfile()
        val cancel = context.getString(R.string.cancel_booking_button_text)
        // The assertion fails the test if the button never appears while Screen.runUntil polls.
        assertTrue(Screen.runUntil { button(main.window.decorView, cancel) != null })

        button(main.window.decorView, cancel)!!.performClick()

        val phone = booked.location.phone
        // The dialog must contain the cannot-cancel message formatted with the location's phone
        // number.
        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { context.getString(R.string.cannot_cancel_message, phone) in Screen.dialogTexts(it) } == true })
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity only checks for a start; the next line takes the recorded
        // intent.
        assertTrue(Screen.runUntil { run.application.peekNextStartedActivity() != null })
        val dial = run.application.nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call.
        assertEquals("tel:$phone", dial.dataString)
        // The visit is still on the server: calling the studio leaves the booking in place.
        assertTrue(run.server.store.classStore.visitOf(memberId, booked) != null)
    }

    @Test
    fun joiningALivestreamFromTheScheduleOpensItsLinkWithANonce() {
        // Five minutes ahead the join goes through, while 120 minutes ahead (next test) is refused
        // as too early.
        val booked = bookAClassStartingIn(5, livestream = true)
        val main = openProfile()
        val join = context.getString(R.string.action_join_live_stream)
        assertTrue(Screen.runUntil { button(main.window.decorView, join) != null })

        button(main.window.decorView, join)!!.performClick()

        assertTrue(Screen.runUntil { run.application.peekNextStartedActivity() != null })
        val stream = run.application.nextStartedActivity.data!!
        // The URI is also the failure message, so a mismatch shows the actual link; startsWith
        // leaves room for the query string after the class id.
        assertTrue(stream.toString(), stream.toString().startsWith("https://live.gethotyoga.example/classes/${booked.id}"))
        // Only a non-empty nonce parameter is required; its value is not checked.
        assertTrue(!stream.getQueryParameter("nonce").isNullOrEmpty())
    }

    @Test
    fun aLivestreamIsNotJoinedBeforeItsCheckInOpens() {
        // Two hours out the Join button is still shown, but pressing it must not open the stream.
        bookAClassStartingIn(120, livestream = true)
        val main = openProfile()
        val join = context.getString(R.string.action_join_live_stream)
        assertTrue(Screen.runUntil { button(main.window.decorView, join) != null })

        button(main.window.decorView, join)!!.performClick()

        assertTrue(Screen.runUntil { Screen.latestDialog()?.let { context.getString(R.string.live_stream_too_early) in Screen.dialogTexts(it) } == true })
        // No activity was started: the too-early dialog takes the place of opening the link.
        assertTrue(run.application.peekNextStartedActivity() == null)
    }
}
