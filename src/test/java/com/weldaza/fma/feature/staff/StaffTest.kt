/*
 * Tests that a class's instructor opens the staff profile. BookRun sets the app up for one studio,
 * and the classes for tomorrow in Portland are fetched through GetClasses to find a class id. The
 * main activity then navigates to that class's detail through the Book nav graph. Clicking the
 * instructor starts StaffActivity, which is built from the recorded intent and polled until its
 * bio loads.
 */
package com.weldaza.fma.feature.staff

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.errors.AppError
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.BookFragmentDirections
import com.weldaza.fma.feature.book.BookRun
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StaffTest {
    /**
     * Each test assigns this lateinit, and stop reads it, so a test that fails before assigning it
     * also makes stop throw.
     */
    private lateinit var book: BookRun

    @After
    fun stop() = book.stop()

    @Test
    fun theInstructorProfileOpensFromAClass() {
        book = BookRun(gymId = 1)
        val day = BookRun.tomorrowInPortland().toString()
        // The same day is passed as both bounds, so only tomorrow's classes are asked for.
        // book.await returns the result of the call.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) }
        // The result is cast to AppError.ClassesError, whose classEntityList holds the day's
        // classes, and any other result type fails the cast. The class is picked by its name.
        val hotFlow = (schedule as AppError.ClassesError).classEntityList.first { it.name == "Hot Flow 60" }

        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, book.mainIntent).setup().get()
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The test goes straight to the detail screen with the class id it found, without passing
        // through the schedule list.
        host.navController.navigate(BookFragmentDirections.actionToClassDetail(hotFlow.id, 5001, "schedule", false, false))
        // The instructor text is filled only once the detail loads, so it is polled before the
        // click.
        assertTrue(Screen.runUntil { main.findViewById<TextView>(R.id.class_instructor)?.text?.isNotEmpty() == true })
        main.requireViewById<TextView>(R.id.class_instructor).performClick()

        // The shadow hands back the intent the click started, so the profile can be built from it
        // with its extras.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(StaffActivity::class.java.name, started.component?.className)
        val staff = Robolectric.buildActivity(StaffActivity::class.java, started).setup().get()
        assertTrue(Screen.runUntil { staff.findViewById<TextView>(R.id.staff_bio)?.text == "Teaches hot flow and power classes." })
    }
}
