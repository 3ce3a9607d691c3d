package com.weldaza.fma.feature.book

import app.booking.api.ClassBookingApi
import app.booking.model.ClassIdRequest
import app.errors.AppError
import booking.ClassDetailsRequest
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassBookingTest {
    private val book = BookRun(gymId = 1)
    private val api get() = book.koin.get<ClassBookingApi>()
    private val memberId get() = book.koin.get<GetSelectedIdentityUserId>()()!!.value

    @After
    fun stop() = book.stop()

    /** Tomorrow's class [name] at the selected studio, as the schedule lists it. */
    private fun scheduled(name: String): ClassEntity {
        val day = BookRun.tomorrowInPortland().toString()
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) }
        return (schedule as AppError.ClassesError).classEntityList.first { it.name == name }
    }

    private fun reload(classEntity: ClassEntity): BookingStatus =
        book.await { book.koin.get<GetClassDetails>()(ClassDetailsRequest(classEntity.id, 5001)) }.bookabilityState

    @Test
    fun bookingTakesAPlaceAndASecondBookingIsRefused() {
        val hotFlow = scheduled("Hot Flow 60")

        assertTrue(book.await { api.bookClass("5001", memberId, ClassIdRequest(hotFlow.id)) }.isSuccessful)

        val booked = reload(hotFlow) as BookingStatus.Booked
        assertEquals(13, booked.availableSpots)
        assertEquals(409, book.await { api.bookClass("5001", memberId, ClassIdRequest(hotFlow.id)) }.code())
        assertEquals(booked, scheduled("Hot Flow 60").bookabilityState)
    }

    @Test
    fun aFullClassIsRefusedAndTheMemberJoinsItsWaitlistBehindTheOthers() {
        val full = scheduled("Hot 26+2")

        assertEquals(409, book.await { api.bookClass("5001", memberId, ClassIdRequest(full.id)) }.code())
        assertEquals(BookingStatus.ClassStatusWaitlistFull, reload(full))

        assertTrue(book.await { api.addToWaitlist("5001", memberId, ClassIdRequest(full.id)) }.isSuccessful)
        val waitlisted = reload(full) as BookingStatus.Waitlisted
        assertEquals(3, waitlisted.waitlistPosition)
        book.await { book.koin.get<classes.ClassRepository>().cancelClass(waitlisted.waitlistEntryId, memberId, "5001", true) }
        assertEquals(BookingStatus.ClassStatusWaitlistFull, reload(full))
    }

    @Test
    fun cancellingTheVisitFreesThePlace() {
        val hotFlow = scheduled("Hot Flow 60")
        book.await { api.bookClass("5001", memberId, ClassIdRequest(hotFlow.id)) }
        val visitId = (reload(hotFlow) as BookingStatus.Booked).visitId

        book.await { book.koin.get<classes.ClassRepository>().cancelClass(visitId, memberId, "5001", false) }

        assertEquals(BookingStatus.Available(14), reload(hotFlow))
    }
}
