package com.weldaza.fma.feature.book

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.ComposeNodeTree
import com.weldaza.fma.util.getStartOfWeek
import param.UpdateAccountParam
import app.prefs.contract.GymIdStorage
import app.remote.AuthTokenManager
import com.weldaza.fma.host.AppRun
import com.weldaza.fma.host.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** The app started on studio [gymId] (the member signed in if [signedIn]) against [run]'s server stand-in. */
class BookRun(gymId: Long, signedIn: Boolean = true, val run: AppRun = AppRun()) {
    /**
     * GlobalContext.get() throws unless Koin is already started, so a BookRun can only be built
     * once the app's modules are up.
     */
    val koin: Koin = GlobalContext.get()

    /**
     * This block runs before mainIntent's initializer because Kotlin runs them in source order.
     * The studio and account are stored before launch so the start sees them, and launch must come
     * before nextActivity.
     */
    init {
        run.allowNotifications()
        koin.get<GymIdStorage>().store(gymId)
        if (signedIn) runBlocking { koin.get<AuthTokenManager>().updateAccount(UpdateAccountParam("member@gethotyoga.example", "Yoga-Pass-1")) }
        run.launch()
    }

    /** The main screen the start opened. */
    val mainIntent: Intent = run.nextActivity()

    /** Runs [block] on the main looper as the app's screens do, and waits for its result. */
    fun <T> await(block: suspend () -> T): T {
        // Awaiting at once could block the thread the main dispatcher needs. runUntil drives it
        // until the job ends and fails the test if it never does.
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        assertTrue(Screen.runUntil { result.isCompleted })
        // The job is complete here, so this returns at once and rethrows anything block threw.
        return runBlocking { result.await() }
    }

    fun stop() = run.stop()

    companion object {
        /** Tomorrow at the Portland studios (the seeded classes are laid out on the studios' days). */
        fun tomorrowInPortland(): LocalDate = LocalDate.now(ZoneId.of("America/Los_Angeles")).plusDays(1)

        /** The first day from tomorrow at the studios that falls on one of [days]. */
        fun nextDay(vararg days: DayOfWeek): LocalDate =
            generateSequence(tomorrowInPortland()) { it.plusDays(1) }.first { it.dayOfWeek in days }

        /** Shows [date] in the Book tab's week strip of [activity]: swipes to its week, then taps its day. */
        fun openDay(activity: Activity, date: LocalDate) {
            val trees = { ComposeNodeTree.inViews(activity.window.decorView) }
            // The pager page is the number of weeks from the current week to date's week: a date
            // in the current week gives 0, one in the following week gives 1.
            val week = ChronoUnit.WEEKS.between(LocalDate.now().getStartOfWeek(), date.getStartOfWeek()).toInt()
            // The pager and then the day cell are each waited for, since they appear only after
            // composition and after paging.
            assertTrue(Screen.runUntil { trees().any { it.findByTestTag("week_pager") != null } })
            val schedule = trees().first { it.findByTestTag("week_pager") != null }
            schedule.changeValue(schedule.findByTestTag("week_pager")!!, week.toString())
            assertTrue(Screen.runUntil { schedule.findByTestTag("day_$date") != null })
            schedule.clickTestTag("day_$date")
        }
    }
}
