package com.weldaza.fma.feature.book.domain.interactor

import app.calendar.data.CalendarProvider
import app.remote.ClassRepository
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.WapLocationEntity

/**
 * Adds a class to device calendar [calendarId] (titled with [userName] first when booked for a family member);
 * true when the event was written. [calendarProvider] is the device calendar the repository writes to.
 */
class AddClassesToCalendar(
    private val classRepository: ClassRepository,
    private val calendarProvider: CalendarProvider,
) {
    suspend operator fun invoke(calendarId: Long, classEntity: ClassEntity?, location: WapLocationEntity?, userName: String?): Boolean {
        if (classEntity == null) return false
        val eventIds = classRepository.addClassesToCalendar(calendarId, listOf(classEntity), userName.orEmpty()).orEmpty()
        return eventIds.isNotEmpty()
    }
}
