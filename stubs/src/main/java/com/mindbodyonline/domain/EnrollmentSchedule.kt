// Stand-in for the maker's domain library: one session of a course (enrollment).
package com.mindbodyonline.domain

import java.io.Serializable
import java.time.LocalDateTime

data class EnrollmentSchedule(
    val scheduleId: String,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val hasSpecificTimes: Boolean,
) : Serializable {
    /** The class instance of the session (its schedule id). */
    val classInstanceId: String get() = scheduleId
}

/** How many of the sessions have not ended yet. */
fun getActiveCount(sessions: List<EnrollmentSchedule>): Int =
    sessions.count { (it.endDate ?: it.startDate)?.isAfter(LocalDateTime.now()) ?: true }
