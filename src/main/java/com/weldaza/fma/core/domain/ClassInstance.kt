package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.SpotReservation

/** A class of the member's home: the class instance, when and where it is held, who teaches it and how it is attended. */
data class ClassInstance(
    val classInstanceId: Long,
    val name: String,
    val classSchedule: ClassSchedule,
    val scheduleTime: ScheduleTime,
    val duration: Int,
    val instructor: Instructor,
    val programType: ProgramType,
    val bookingState: BookingState,
    val waitlisting: WaitlistingEntity?,
    val spotReservation: SpotReservation? = null,
) {
    val id: Long get() = classInstanceId

    /** Identifies the class within a list (the instance and its start). */
    val key: String get() = "$classInstanceId@$scheduleTime"

    /** Where the class is held. */
    data class ClassSchedule(val siteId: Long, val locationId: Long, val locationName: String, val siteName: String)
}
