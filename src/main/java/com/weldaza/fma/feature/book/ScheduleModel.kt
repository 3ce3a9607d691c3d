package com.weldaza.fma.feature.book

import com.weldaza.fma.core.domain.ClassEntity

/** An entry of a schedule. */
sealed class ScheduleModel {
    /** A class of the schedule. */
    data class Entry(val schedule: ClassEntity) : ScheduleModel()

    /** The kind of schedule entry a booking was made for. */
    enum class Type { CLASS, ENROLLMENT, APPOINTMENT }
}
