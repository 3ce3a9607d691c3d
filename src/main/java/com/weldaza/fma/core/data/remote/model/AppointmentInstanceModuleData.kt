package com.weldaza.fma.core.data.remote.model

/** An appointment of a home module. */
data class AppointmentInstanceModuleData(
    val appointmentInstanceId: Long? = null,
    val name: String? = null,
    val startTime: String? = null,
    val date: String? = null,
    val durationInMinutes: Int? = null,
    val location: HomeLocation? = null,
    val staff: Staff? = null,
)
