package com.weldaza.fma.core.domain

/** An appointment of the member's home: what, when, for how long, where and with whom. */
data class AppointmentInstance(
    val id: Long,
    val name: String,
    val schedule: ScheduleTime,
    val durationMinutes: Int,
    val location: ClassInstance.ClassSchedule,
    val instructor: Instructor,
) {
    val scheduleTime: ScheduleTime get() = schedule
    val duration: Int get() = durationMinutes
    val staff: Instructor get() = instructor
}
