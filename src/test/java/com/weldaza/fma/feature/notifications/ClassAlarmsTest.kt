/*
 * Robolectric tests showing that booking a class sets two `AlarmManager` alarms, one for the
 * check-in reminder and one for the review prompt, and that cancelling the booking removes them.
 * Each test builds its own `BookRun` and assigns it to `book` before driving any UI, because
 * `stop` uses it afterwards. `alarmActions` reads the actions of whatever alarms are scheduled at
 * the moment of the call. The `button` extension finds visible buttons by their text.
 */
package com.weldaza.fma.feature.notifications

import android.app.AlarmManager
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.errors.AppError
import com.google.android.gms.location.GeofencingClient
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.feature.book.ClassDetailFragment
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.host.Screen
import com.weldaza.fma.services.AlarmReceiver
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ClassAlarmsTest {
    private lateinit var book: BookRun
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read reflects the alarms scheduled at that moment.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))

    @After
    fun stop() {
        GeofencingClient.reset()
        book.stop()
    }

    /** The actions of the alarms set now. */
    private fun alarmActions() = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.action }

    /**
     * Depth-first search for the first visible `Button` with exactly this text; `isShown` also
     * requires every ancestor to be visible, so buttons on hidden pages are skipped.
     */
    private fun View.button(text: String): Button? = when {
        this is Button && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }

    @Test
    fun bookingAClassFromItsDetailsSetsItsCheckInReminderAndReviewPrompt() {
        book = BookRun(gymId = 1)
        val day = BookRun.tomorrowInPortland().toString()
        // The classes for tomorrow are read from the `AppError.ClassesError` returned by
        // `GetClasses`; the cast throws if another type comes back, and `first` throws if no class
        // is named "Hot Flow 60".
        val hotFlow = (book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) } as AppError.ClassesError)
            .classEntityList.first { it.name == "Hot Flow 60" }
        // Confirms nothing was scheduled before the booking, so any alarms found later come from
        // the click.
        assertTrue(alarmActions().isEmpty())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The details fragment runs in a plain `FragmentActivity`; its arguments name the class
        // instance, site 5001 and the "book" region.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ClassDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("classInstanceId", hotFlow.id)
                putLong("siteId", 5001)
                putString("region", "book")
            }
        }).commitNow()
        val bookNow = context.getString(R.string.action_book_now)
        // The primary button reads "Book now" only once the details have loaded, so the click
        // below acts on a ready screen.
        assertTrue(Screen.runUntil { host.findViewById<TextView>(R.id.primary_button)?.text?.toString() == bookNow })

        host.findViewById<Button>(R.id.primary_button)!!.performClick()

        assertTrue(Screen.runUntil { alarmActions().containsAll(listOf(AlarmReceiver.ACTION_CHECK_IN, AlarmReceiver.ACTION_REVIEW)) })
    }

    @Test
    fun cancellingTheNextClassFromHomeRemovesItsAlarms() {
        // A separate `AppRun` is created so the booking can be put on the server before `BookRun`
        // starts the app with it.
        val run = com.weldaza.fma.host.AppRun()
        val store = run.server.store
        val today = LocalDate.now()
        // Picks the first class in the next seven days that has not started and has room, at
        // location 1.
        val booked = store.classStore.schedule(5001, 1, emptySet(), today, today.plusDays(7))
            .first { !store.classStore.hasStarted(it) && !store.classStore.isFull(it) }
        store.classStore.book(store.memberByUsername("member@gethotyoga.example")!!.id, booked)
        // With location allowed the start registers the booked studios and sets the booked class's alarms.
        run.application.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        book = BookRun(gymId = 1, run = run)
        assertTrue(Screen.runUntil { alarmActions().containsAll(listOf(AlarmReceiver.ACTION_CHECK_IN, AlarmReceiver.ACTION_REVIEW)) })
        // The home flag makes the main activity show the home screen, where the next booked class
        // and its cancel button appear.
        val home = android.content.Intent(context, BottomNavigationActivity::class.java).putExtra(BottomNavigationActivity.EXTRA_HOME_ENABLED, true)
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup().get()
        val cancel = context.getString(R.string.cancel_booking_button_text)
        assertTrue(Screen.runUntil { main.window.decorView.button(cancel) != null })

        main.window.decorView.button(cancel)!!.performClick()
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        // Cancelling asks for confirmation; the positive button confirms it.
        Screen.latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Waits until the server no longer holds the member's visit, so the cancellation has
        // reached it.
        assertTrue(Screen.runUntil { store.classStore.visitOf(store.memberByUsername("member@gethotyoga.example")!!.id, booked) == null })
        // Neither alarm action may remain once the booking is gone.
        assertTrue(Screen.runUntil { alarmActions().none { it == AlarmReceiver.ACTION_CHECK_IN || it == AlarmReceiver.ACTION_REVIEW } })
    }
}
