package com.weldaza.fma.feature.book.domain.interactor

import app.remote.ClassRepository
import com.weldaza.fma.core.domain.CalendarInfo

/** The device calendars a class can be added to. */
class ClassBookingInteractor(private val classRepository: ClassRepository) {
    suspend operator fun invoke(): List<CalendarInfo> = classRepository.fetchClassList()
}
