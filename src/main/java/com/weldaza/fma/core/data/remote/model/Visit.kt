package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** One of the member's visits as the business API lists it: when and where, who teaches, and its class or appointment. */
data class Visit(
    @SerializedName("programType") val programTypeValue: String? = null,
    val name: String? = null,
    val description: String? = null,
    val siteVisitId: Long? = null,
    @SerializedName("date") val dateValue: String? = null,
    @SerializedName("startTime") val startTimeValue: String? = null,
    @SerializedName("endTime") val endTimeValue: String? = null,
    val location: Location? = null,
    val staff: Staff? = null,
    val maskStaff: Boolean? = null,
    val classVisitDetails: ClassVisitDetails? = null,
    val appointmentDetails: AppointmentDetails? = null,
    val cancelled: Boolean? = null,
)
