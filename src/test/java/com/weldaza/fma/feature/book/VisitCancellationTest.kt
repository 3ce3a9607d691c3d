/*
 * Robolectric tests of visit cancellation on studio 1. Each test first books the Hot Flow 60 class
 * three days ahead, then checks what follows from that booking: the cancellation state, the
 * class's bookability or the member's visit count. bookHotFlow, reload and cancellation each
 * resolve an interactor from the BookRun's Koin graph and block on book.await, so every step
 * finishes before the next assertion runs.
 */
package com.weldaza.fma.feature.book

import app.errors.AppError
import app.remote.VisitRepository
import booking.ClassDetailsRequest
import bookrequest.VisitCancellationParams
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import params.AddClientToClassParams
import request.VisitCountRequest
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class VisitCancellationTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh BookRun, which
     * stop() ends.
     */
    private val book = BookRun(gymId = 1)

    @After
    fun stop() = book.stop()

    /** The member's booking of the Hot Flow class three days ahead, and its visit id. */
    private fun bookHotFlow(): Pair<ClassEntity, Long> {
        // tomorrowInPortland plus two days is the date three days ahead; passing it as both start
        // and end limits the schedule to that one day.
        val day = BookRun.tomorrowInPortland().plusDays(2).toString()
        // The cast throws if GetClasses returns anything other than AppError.ClassesError, whose
        // classEntityList holds the day's classes.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) } as AppError.ClassesError
        val hotFlow = schedule.classEntityList.first { it.name == "Hot Flow 60" }
        book.await { book.koin.get<AddClientToClass>()(AddClientToClassParams(hotFlow.id)) }
        // The visit id is read by reloading the class after booking; the cast to Booked fails the
        // test if the booking did not take.
        return hotFlow to (reload(hotFlow) as BookingStatus.Booked).visitId
    }

    /**
     * Asks GetClassDetails for the class at site 5001 and returns only its bookabilityState.
     */
    private fun reload(classEntity: ClassEntity): BookingStatus =
        book.await { book.koin.get<GetClassDetails>()(ClassDetailsRequest(classEntity.id, 5001)) }.bookabilityState

    private fun cancellation(visitId: Long): VisitCancellationState =
        book.await { book.koin.get<GetVisitCancellationState>()(VisitCancellationParams(visitId)) }

    @Test
    fun aVisitIsEarlyCancellableUntilTwelveHoursBeforeItsClassThenLate() {
        val (hotFlow, visitId) = bookHotFlow()
        assertEquals(VisitCancellationState.EARLY_CANCELLABLE, cancellation(visitId))

        val start = (hotFlow.dateTime as ScheduleTime.ClassTimeScheduled).startTime
        // Replacing the store clock with one that returns two hours before the class start moves
        // the server's now inside the twelve-hour window. The same visit then reads
        // LATE_CANCELLABLE.
        book.run.server.store.clock = { start.minusHours(2).toInstant().toEpochMilli() }

        assertEquals(VisitCancellationState.LATE_CANCELLABLE, cancellation(visitId))
    }

    @Test
    fun cancellingTheVisitFreesItsPlaceAndLeavesItCancelled() {
        val (hotFlow, visitId) = bookHotFlow()

        // Deletes the visit through VisitRepository for site 5001 directly, without going through
        // the cancellation interactors.
        book.await { book.koin.get<VisitRepository>().deleteVisit("5001", visitId) }

        // With the place freed, the class reads Available(14) again, and the visit id now reports
        // VISIT_ALREADY_CANCELLED.
        assertEquals(BookingStatus.Available(14), reload(hotFlow))
        assertEquals(VisitCancellationState.VISIT_ALREADY_CANCELLED, cancellation(visitId))
    }

    @Test
    fun theMembersVisitsOfTheComingWeekAreCounted() {
        bookHotFlow()
        val now = ZonedDateTime.now()
        // The request carries the selected identity's user id, 1001 and the two times now plus
        // seven days and now. The class booked three days out falls between them, so exactly one
        // visit is expected.
        val request = VisitCountRequest(book.koin.get<GetSelectedIdentityUserId>()()!!.value, 1001, now.plusDays(7), now)

        // getUserVisitCount returns a flow; first() waits for its first emitted count.
        assertEquals(1, book.await { book.koin.get<VisitRepository>().getUserVisitCount(request).first() })
    }
}
