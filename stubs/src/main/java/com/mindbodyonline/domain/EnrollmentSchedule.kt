// Stand-in for the maker's domain library: one session of a course (enrollment).
package com.mindbodyonline.domain

import java.io.Serializable
import java.time.LocalDateTime

data class EnrollmentSchedule(
    val scheduleId: String,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val hasSpecificTimes: Boolean,
) : Serializable
