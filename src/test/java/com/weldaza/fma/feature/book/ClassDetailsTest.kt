/*
 * Tests of the class-details use cases against a `BookRun` for gym 3, each use case taken from its
 * Koin container. The first test reads tomorrow's schedule and takes its one class. It asks for
 * that class's details state and checks the class, its places left and its free payment status. It
 * then checks that `GetSelectedClass` returns the same class, so the details call has to run
 * first. The second test checks that the class settings carry a Fitmetrix entry with a button
 * label and a page template, and `stop` ends the run after each test.
 */
package com.weldaza.fma.feature.book

import app.errors.AppError
import app.fitmetrix.FitmetrixSettings
import bookrequest.ClassDetailsStateRequest
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesParam
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState2
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedClass
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassDetailsTest {
    private val book = BookRun(gymId = 3)

    @After
    fun stop() = book.stop()

    @Test
    fun theClassScreenGetsTheClassWithItsPaymentStatusAndRemembersIt() {
        val day = BookRun.tomorrowInPortland().toString()
        // The schedule covers a single day, tomorrow in Portland, passed as both start and end;
        // the cast fails the test if the result is any other subtype.
        val schedule = book.await { book.koin.get<GetClasses>()(GetClassesParam(null, day, day)) } as AppError.ClassesError
        // `single()` fails unless exactly one class is scheduled that day.
        val riverside = schedule.classEntityList.single()

        // Only the first emission of the details flow is read; 5001 is passed with the class id.
        val state = book.await { book.koin.get<GetClassDetailsState2>()(ClassDetailsStateRequest(riverside.id, 5001)).first() }

        assertEquals(riverside, state.classEntity)
        assertEquals(BookingStatus.Available(14), state.classEntity.bookabilityState)
        assertEquals(ClassPaymentStatusType.FREE, state.paymentStatus)
        // This check comes after the details call, so it shows that the call left the class as the
        // selected one.
        assertEquals(riverside, book.await { book.koin.get<GetSelectedClass>().asSuspending() })
    }

    @Test
    fun theClassSettingsOfAStudioBookingThroughFitmetrixCarryItsButtonAndPage() {
        val settings = book.await { book.koin.get<GetClassSettings>()().first() }

        assertEquals(
            FitmetrixSettings.FitmetrixAvailable("My heart rate", "https://fitmetrix.example/riverside/{clientId}"),
            settings.fitmetrixSettings,
        )
    }
}
