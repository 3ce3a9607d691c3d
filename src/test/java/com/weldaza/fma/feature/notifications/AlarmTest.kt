/*
 * Robolectric tests that drive the app's alarm and geofence notifications end to end against the
 * stub server. `start` stores the studio and the member's account through Koin before launching,
 * so the app begins signed in. Each test then fires a broadcast, a scheduled alarm or a geofence
 * intent, and checks the notification that appears. `tap` replays a notification's content intent
 * through the splash screen and reports where the app goes next. The `@After` step clears
 * `GeofencingClient` registrations and stops the run, so no registration or app state carries into
 * the next test.
 */
package com.weldaza.fma.feature.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.google.android.gms.location.GeofencingClient
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.geofence.CheckInNotificationData
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.services.AlarmReceiver
import com.weldaza.gethotyoga.R
import json.JsonHelper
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
import org.robolectric.Shadows.shadowOf
import param.UpdateAccountParam
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    /**
     * JUnit 4 creates a new test-class instance for each test method, so every test gets its own
     * `AppRun` and stub server.
     */
    private val run = AppRun()
    /**
     * A getter rather than a stored value, so every use reads the application of the current run.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Read again at every access, so a size taken earlier can be compared with the list as it is
     * now.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun stop() {
        GeofencingClient.reset()
        run.stop()
    }

    /** The member signed in at studio 2 started the app and reached its main screen. */
    private fun start(gymId: Long = 2) {
        // The studio and the account go in before `run.launch()`, so the start already sees a
        // selected studio and a signed-in member.
        val koin = GlobalContext.get()
        run.allowNotifications()
        run.application.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        koin.get<GymIdStorage>().store(gymId)
        // `runBlocking` waits for the account update to finish, so launch never races the sign-in.
        runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
        // Takes the activity the start opens next, so the main screen is reached; the returned
        // intent is not used here.
        run.nextActivity()
    }

    private fun fire(intent: Intent): Notification {
        // The count is taken before sending, so only a notification posted by this broadcast ends
        // the wait.
        val before = notifications.size
        // `setClass` makes the intent explicit for `AlarmReceiver`, whatever action the caller
        // set.
        context.sendBroadcast(intent.setClass(context, AlarmReceiver::class.java))
        // `runUntil` returns whether the condition came true, so the test fails here if no new
        // notification is posted.
        assertTrue(Screen.runUntil { notifications.size > before })
        return notifications.last()
    }

    /** Taps [notification]: the app starts from the intent it holds; answers where the start goes next. */
    private fun tap(notification: Notification): Intent? {
        // `savedIntent` is the intent wrapped by the notification's `PendingIntent`; the test
        // relaunches the app with it, as a tap would.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        run.launch(opened)
        return run.nextActivity()
    }

    @Test
    fun noCheckInReminderAtAStudioWithGpsSignInOff() {
        start(gymId = 2)
        // Sent straight to the receiver rather than through `fire`, because `fire` would fail when
        // no notification appears.
        context.sendBroadcast(Intent(context, AlarmReceiver::class.java).setAction(AlarmReceiver.ACTION_CHECK_IN)
            .putExtra("check_in_data", CheckInNotificationData(5001, 2, "Hot Flow")))
        // Gives the receiver up to the 1_000 limit to post something; the result is ignored
        // because the next line makes the check.
        Screen.runUntil(1_000) { notifications.isNotEmpty() }
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun theReviewPromptOpensTheReviewOfTheClass() {
        // The member went to an Eastside class that has just ended (the server's schedule starts a day back)
        val store = run.server.store
        // The server clock is set a day back, so the schedule it builds reaches into the past and
        // a class that has already ended can be found.
        store.clock = { Instant.now().minus(Duration.ofDays(1)).toEpochMilli() }
        // Searches from two days ago to today and takes the first class that has ended and still
        // has room; `first` throws if there is none.
        val past = store.classStore.schedule(5001, 2, emptySet(), LocalDate.now().minusDays(2), LocalDate.now())
            .first { it.end.toInstant().isBefore(Instant.now()) && !store.classStore.isFull(it) }
        // The clock is set to one hour before that class's start, so the server takes the booking
        // as made ahead of the class.
        store.clock = { past.start.minusHours(1).toInstant().toEpochMilli() }
        store.classStore.book("member-1", past)
        // The real clock is restored before the app starts, so everything from here on runs at the
        // present time.
        store.clock = { System.currentTimeMillis() }
        start()
        val event = ReviewEvent(past.id.toInt(), IdentityUserId("member-1"), 9102, "Eastside", Date(), ReviewEvent.ReviewEventType.CLASS)
        val notification = fire(Intent(AlarmReceiver.ACTION_REVIEW).putExtra("ReviewEvent", JsonHelper.toJson(event)))
        // The review text is built from the location name carried in the event, here "Eastside".
        assertEquals(context.getString(R.string.notification_review_text, "Eastside"), shadowOf(notification).contentText)

        val opened = shadowOf(notification.contentIntent).savedIntent
        // `get()` returns the `SplashActivity` launched from the notification's intent; its
        // `startAction` shows which path the start took.
        val splash = run.launch(opened).get()
        assertEquals("visitReview", splash.startAction)
        // The start opens the visit's link, which the app takes in again and follows to the review of the visit
        val link = run.nextActivity()!!
        // Checks that the link intent resolves back to `SplashActivity`, so the app handles its
        // own visit link.
        assertEquals(SplashActivity::class.java.name, context.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        run.launch(link)
        // The main activity is built from the intent the second start produced, so it receives the
        // review extras.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, run.nextActivity()).setup().get()
        assertTrue(Screen.runUntil { main.supportFragmentManager.findFragmentByTag("RateReviewDialog") != null })
    }

    @Test
    fun theCheckInReminderOpensTheMainScreenAtTheClassStudio() {
        // Downtown (gym 1) has GPS sign-in on.
        start(gymId = 1)
        // The class data names location 1, the same studio selected in `start`.
        val data = CheckInNotificationData(5001, 1, "Hot Flow")
        val notification = fire(Intent(AlarmReceiver.ACTION_CHECK_IN).putExtra("check_in_data", data))
        assertEquals(context.getString(R.string.notification_check_in_text, "Hot Flow"), shadowOf(notification).contentText)

        assertEquals(BottomNavigationActivity::class.java.name, tap(notification)?.component?.className)
    }

    /** Books the member into the next class at [locationId] that has places, on the server. */
    private fun book(locationId: Int) {
        val store = run.server.store
        val today = java.time.LocalDate.now()
        val booked = store.classStore.schedule(5001, locationId, emptySet(), today, today.plusDays(7))
            .first { !store.classStore.hasStarted(it) && !store.classStore.isFull(it) }
        store.classStore.book(store.memberByUsername("member@gethotyoga.example")!!.id, booked)
    }

    @Test
    fun theStartSetsTheCheckInReminderAndReviewPromptOfABookedClass() {
        // The booking is made before `start`, so the start finds it and schedules that class's
        // alarms.
        book(locationId = 1)
        start(gymId = 1)
        val alarms = shadowOf(context.getSystemService(android.app.AlarmManager::class.java))
        // Waits for at least two alarms, one for each action checked below.
        assertTrue(Screen.runUntil { alarms.scheduledAlarms.size >= 2 })
        val actions = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.action }
        assertTrue(actions.containsAll(listOf(AlarmReceiver.ACTION_CHECK_IN, AlarmReceiver.ACTION_REVIEW)))

        // Sends the check-in alarm's `PendingIntent` now instead of waiting for its trigger time.
        alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.action == AlarmReceiver.ACTION_CHECK_IN }.operation!!.send()
        assertTrue(Screen.runUntil { notifications.isNotEmpty() })
        assertEquals(context.getString(R.string.notification_check_in_title), shadowOf(notifications.last()).contentTitle)
    }

    @Test
    fun theStartRegistersTheBookedStudiosAndEnteringOneOffersTheCheckIn() {
        book(locationId = 2)
        // A studio of the owner's other site with the same location id: not booked, no geofence
        run.server.store.data.locations += stubserver.ServerData.Location().apply { gymId = 32; siteId = 5002; locationId = 2; name = "Kiln Room" }
        start()
        assertTrue(Screen.runUntil { GeofencingClient.registered().isNotEmpty() })
        val studio = GeofencingClient.registered().single()
        // The geofence request id is the booked location id as a string.
        assertEquals("2", studio.geofence.requestId)

        // Sending the geofence's `PendingIntent` stands for entering the studio.
        studio.pendingIntent.send()
        assertTrue(Screen.runUntil { notifications.isNotEmpty() })
        val notification = notifications.last()
        assertEquals(context.getString(R.string.notification_geofence_text), shadowOf(notification).contentText)
        val next = tap(notification)
        assertEquals(BottomNavigationActivity::class.java.name, next?.component?.className)
        // The main screen's intent must carry this extra for the tap to offer the check-in.
        assertNotNull(next?.extras?.get("AlarmReceiver.EXTRA_VISIT_CHECK_IN"))
    }
}
