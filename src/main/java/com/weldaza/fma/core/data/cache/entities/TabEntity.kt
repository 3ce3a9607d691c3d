/*
 * Describes one cached tab of a site and exposes its fields under second names as well.
 */
package com.weldaza.fma.core.data.cache.entities

/** Row of table `subscriber_tab`: a site's Book-screen tab as kept on the device. */
data class TabEntity(
    val tabId: Long,
    val consumerModeName: String,
    val sortOrder: Int,
    val isReservation: Boolean,
    val isEnrollment: Boolean,
    val isAppointment: Boolean,
    val typeGroupIds: List<Int>?,
    val tabData: String?,
    val siteId: Long,
) : TimestampedEntity() {
    val id get() = tabId
    val name get() = consumerModeName
    val order get() = sortOrder
    val classIds get() = typeGroupIds
    val label get() = tabData

    /**
     * A Boolean property named isReservation already has a JVM getter called isReservation, so
     * this function is renamed to reservationTab to avoid a clashing signature.
     */
    @JvmName("reservationTab")
    fun isReservation() = isReservation

    @JvmName("enrollmentTab")
    fun isEnrollment() = isEnrollment

    @JvmName("appointmentTab")
    fun isAppointment() = isAppointment
}
