/*
 * Schedule tests for gym 1 that call the class use cases from the `BookRun` Koin container. The
 * first test reads a seven-day window starting tomorrow in Portland. It checks how many times each
 * class name appears, that every class is at Downtown, and the date, start time, length,
 * instructor and booking state of the listed classes. The second test keeps only the Downtown and
 * Eastside studios in the location cache. It then checks that `GetClassesMultiLocation` returns
 * one Monday of both schedules as a single list ordered by start time.
 */
package com.weldaza.fma.feature.book

import app.errors.AppError
import app.fetch.FetchLocationsParam
import app.remote.LocationCache
import app.remote.SettingsRepository
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.formatDateRange
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesMultiLocation
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters

@RunWith(RobolectricTestRunner::class)
class ClassScheduleTest {
    private val book = BookRun(gymId = 1)

    @After
    fun stop() = book.stop()

    @Test
    fun theWeekScheduleOfTheSelectedStudioListsItsClassesWithTheirPlacesLeft() {
        val start = BookRun.tomorrowInPortland()
        // The end date is six days after the start, so the range spans seven days inclusive; for
        // example, a Tuesday start ends on the following Monday.
        val param = GetClassesParam(null, start.toString(), start.plusDays(6).toString())

        val classes = (book.await { book.koin.get<GetClasses>()(param) } as AppError.ClassesError).classEntityList

        // Seven of each means one class of that name on every day of the window, while Yin &
        // Restore runs on only three of the days.
        assertEquals(7, classes.count { it.name == "Hot Flow 60" })
        assertEquals(7, classes.count { it.name == "Hot 26+2" })
        assertEquals(3, classes.count { it.name == "Yin & Restore" })
        assertTrue(classes.all { it.location.locationName == "Downtown" })
        // `first` takes the earliest entry in list order, so the next check relies on the list
        // putting the first day's class first.
        val hotFlow = classes.first { it.name == "Hot Flow 60" }
        assertEquals(start, (hotFlow.dateTime as ScheduleTime.ClassTimeScheduled).date)
        assertEquals(LocalTime.of(7, 0), (hotFlow.dateTime as ScheduleTime.ClassTimeScheduled).startTime.toLocalTime())
        // `formatDateRange` renders this class's length as "60 min".
        assertEquals("60 min", hotFlow.formatDateRange())
        assertEquals("Sam Rivera", ((hotFlow.instructor as Instructor.AssignedStaff).staffInfo).name)
        // A booking state of `Available(14)` means 14 places are left; the other two classes show
        // a full waitlist and a paid booking with 12 places.
        assertEquals(BookingStatus.Available(14), hotFlow.bookabilityState)
        assertEquals(BookingStatus.ClassStatusWaitlistFull, classes.first { it.name == "Hot 26+2" }.bookabilityState)
        assertEquals(BookingStatus.BookablePaid(12), classes.first { it.name == "Yin & Restore" }.bookabilityState)
    }

    @Test
    fun theSchedulesOfTheChosenStudiosAreMergedByStartTime() {
        // This fetches every studio for owner 1001; the filter on the next line narrows the cache
        // to two of them by name.
        val studios = book.await { book.koin.get<SettingsRepository>().getLocationListSuspend(FetchLocationsParam(ownerId = 1001)) }
        // The studios kept in the location cache are the ones whose schedules the multi-location
        // call merges.
        book.koin.get<LocationCache>().setLocations(studios.filter { it.locationName == "Downtown" || it.locationName == "Eastside" })
        // `nextOrSame(MONDAY)` gives tomorrow if tomorrow is a Monday; if tomorrow is a Wednesday,
        // it gives the Monday five days later.
        val monday = BookRun.tomorrowInPortland().with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).toString()

        val merged = book.await { book.koin.get<GetClassesMultiLocation>()(GetClassesParam(null, monday, monday)) }

        val names = (merged as AppError.ClassesError).classEntityList.map { it.name }
        // The expected order mixes the classes of the two studios, so the merge sorts across both
        // studios by start time and does not list one studio after the other.
        assertEquals(listOf("Sunrise Sculpt", "Hot Flow 60", "Power Vinyasa", "Hot 26+2"), names)
    }
}
