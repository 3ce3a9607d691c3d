/*
 * Tests the class booking rules on the server through the app's Koin interactors, with no screen
 * involved. BookRun signs the member in on studio 1 and launches the app as each test instance is
 * built. scheduled reads tomorrow's classes, reload re-reads one class's booking status, and
 * refusal turns a failed call into its HttpException. Every call goes through book.await, so it
 * runs on the main looper.
 */
package com.weldaza.fma.feature.book

import app.errors.AppError
import booking.ClassDetailsRequest
import cancellation.SessionDetail
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import params.AddClientToClassParams
import requests.ClientClassRequest

@RunWith(RobolectricTestRunner::class)
class ClassBookingTest {
    /**
     * Built with each test instance, so every test gets a fresh app and server; stop() ends it
     * afterwards.
     */
    private val book = BookRun(gymId = 1)
    /**
     * A getter, so the interactor is taken from Koin on each use.
     */
    private val addClientToClass get() = book.koin.get<AddClientToClass>()

    @After
    fun stop() = book.stop()

    /** Tomorrow's class [name] at the selected studio, as the schedule lists it. */
    private fun scheduled(name: String): ClassEntity {
        // Tomorrow in Portland time, sent as the ISO date for both the start and the end.
        val day = BookRun.tomorrowInPortland().toString()
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) }
        return (schedule as AppError.ClassesError).classEntityList.first { it.name == name }
    }

    /**
     * 5001 is the site id of studio 1's classes in the server data.
     */
    private fun reload(classEntity: ClassEntity): BookingStatus =
        book.await { book.koin.get<GetClassDetails>()(ClassDetailsRequest(classEntity.id, 5001)) }.bookabilityState

    /** The refusal of [action], or null when it succeeded. */
    private fun refusal(action: suspend () -> Unit): HttpException? =
        book.await { runCatching { action() }.exceptionOrNull() as HttpException? }

    @Test
    fun bookingTakesAPlaceAndASecondBookingIsRefused() {
        val hotFlow = scheduled("Hot Flow 60")

        book.await { addClientToClass(AddClientToClassParams(hotFlow.id)) }

        val booked = reload(hotFlow) as BookingStatus.Booked
        // The class has 14 places, as Available(14) after a cancel shows; one booking leaves 13.
        assertEquals(13, booked.availableSpots)
        // The schedule reports the same Booked state as the details call.
        assertEquals(booked, scheduled("Hot Flow 60").bookabilityState)
        // Booking the same class again is refused with status 409.
        assertEquals(409, refusal { addClientToClass(AddClientToClassParams(hotFlow.id)) }?.statusCode)
    }

    @Test
    fun aFullClassIsRefusedAndTheMemberJoinsItsWaitlistBehindTheOthers() {
        val full = scheduled("Hot 26+2")

        assertTrue(refusal { addClientToClass(AddClientToClassParams(full.id)) }!!.errorBody.contains("ClassFull"))
        assertEquals(BookingStatus.ClassStatusWaitlistFull, reload(full))

        // true asks to join the waitlist instead of a place.
        book.await { addClientToClass.addClient(ClientClassRequest(full.id, true)) }
        val waitlisted = reload(full) as BookingStatus.Waitlisted
        assertEquals(3, waitlisted.waitlistPosition)
        // Cancels the waitlist entry by its id, with the third flag true; first() takes the flow's
        // first value.
        book.await { book.koin.get<CancelClass>()(SessionDetail("5001", waitlisted.waitlistEntryId, true)).first() }
        // Leaving the waitlist returns the class to the status it had before joining.
        assertEquals(BookingStatus.ClassStatusWaitlistFull, reload(full))
    }

    @Test
    fun cancellingTheVisitFreesThePlace() {
        val hotFlow = scheduled("Hot Flow 60")
        book.await { addClientToClass(AddClientToClassParams(hotFlow.id)) }
        val visitId = (reload(hotFlow) as BookingStatus.Booked).visitId

        // Cancelling the visit by its id; the flow's first value is true on success.
        assertTrue(book.await { book.koin.get<CancelClass>()(SessionDetail("5001", visitId)).first() })

        // The freed place brings the count back from 13 to 14.
        assertEquals(BookingStatus.Available(14), reload(hotFlow))
    }
}
