package com.weldaza.fma.core.data.cache.entities

/** A site's Book-screen tab as kept on the device. */
data class TabEntity(
    val id: Long,
    val name: String,
    val order: Int,
    val reservation: Boolean,
    val enrollment: Boolean,
    val appointment: Boolean,
    val classIds: List<Int>?,
    val label: String?,
    val siteId: Long,
) {
    fun isReservation() = reservation
    fun isEnrollment() = enrollment
    fun isAppointment() = appointment
}
