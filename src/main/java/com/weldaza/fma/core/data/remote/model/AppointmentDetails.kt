package com.weldaza.fma.core.data.remote.model

/** What an appointment visit carries besides its time and place, as the business API sends it. */
data class AppointmentDetails(
    val appointmentTypeId: Long = 0,
    val visitDataId: Long? = null,
    val isEarlyCancellable: Boolean = false,
    val isLateCancellable: Boolean = false,
    val isNotCancellable: Boolean = false,
    val notes: String? = null,
)
