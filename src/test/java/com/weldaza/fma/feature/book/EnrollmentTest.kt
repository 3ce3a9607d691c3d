/*
 * Robolectric tests that resolve the enrollment interactors from a BookRun's Koin graph at studio
 * 1 and block on each result with book.await. Each test assigns book first, because the @After
 * stop() reads it.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.core.domain.ActionState
import com.weldaza.fma.feature.book.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import params.EnrollmentScheduleParams

@RunWith(RobolectricTestRunner::class)
class EnrollmentTest {
    /**
     * lateinit, because each test builds its own BookRun; a test that failed before assigning it
     * would make stop() throw.
     */
    private lateinit var book: BookRun

    @After
    fun stop() = book.stop()

    @Test
    fun bookACourseOnce() {
        book = BookRun(gymId = 1)
        val sessions = book.await { book.koin.get<GetEnrollmentSchedule>()(EnrollmentScheduleParams("1201")) }
        assertEquals(4, sessions.size)
        // The first booking of 1201 must return Idle. The same call repeated must return a Message
        // carrying the already-enrolled text.
        assertTrue(book.await { book.koin.get<BookEnrollment>()("1201") } is ActionState.Idle)
        val again = book.await { book.koin.get<BookEnrollment>()("1201") }
        assertEquals("The client is already enrolled", (again as ActionState.Message).message)
    }

    @Test
    fun aPaidCourseGoesToBuy() {
        book = BookRun(gymId = 1)
        assertTrue(book.await { book.koin.get<BookEnrollment>()("1202") } is ActionState.Done)
    }
}
