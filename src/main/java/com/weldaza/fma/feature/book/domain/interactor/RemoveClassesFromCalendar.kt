/*
 * Forwards the request's classes and the user's first name to the class repository, which removes
 * those classes from the calendar.
 */
package com.weldaza.fma.feature.book.domain.interactor

import bookrequest.CalendarClassList
import com.weldaza.fma.core.domain.SuspendInvoker
import app.remote.ClassRepository

class RemoveClassesFromCalendar(
    private val classRepositoryLegacy: ClassRepository
) : SuspendInvoker<CalendarClassList, Unit> {

    override suspend operator fun invoke(param: CalendarClassList?) {
        // A null request throws IllegalArgumentException before any repository call is made.
        if (param == null) {
            throw IllegalArgumentException()
        }
        classRepositoryLegacy.removeClassesFromCalendar(param.classes, param.userFirstName)
    }
}
