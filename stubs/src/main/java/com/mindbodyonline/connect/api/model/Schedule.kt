// Stand-in for the maker's Connect API models: one session of a course (enrollment) schedule.
package com.mindbodyonline.connect.api.model

data class Schedule(
    val scheduleId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val hasSpecificTimes: Boolean = false,
)
