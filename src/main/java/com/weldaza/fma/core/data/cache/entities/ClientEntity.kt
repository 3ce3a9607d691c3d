package com.weldaza.fma.core.data.cache.entities

/** Row of table `staff`: a staff member of site [siteId]. */
data class ClientEntity @JvmOverloads constructor(
    @get:JvmName("i") val id: Long,
    @get:JvmName("m") val siteId: String?,
    @get:JvmName("l") val name: String?,
    @get:JvmName("g") val firstName: String?,
    @get:JvmName("k") val lastName: String?,
    @get:JvmName("f") val email: String?,
    @get:JvmName("j") val imageUrl: String?,
    @get:JvmName("h") val gender: String?,
    @get:JvmName("e") val bio: String?,
    @get:JvmName("n") val sortOrder: String?,
    @get:JvmName("p") val isAssistant: Boolean,
    @get:JvmName("q") val isReservationStaff: Boolean,
    @get:JvmName("o") val isAppointmentStaff: Boolean,
    val backgroundColor: String? = null,
    val birthDate: String? = null,
    val currencySymbol: String? = null,
    val mobilePhone: String? = null,
    val firstAppointmentTime: String? = null,
    val lastAppointmentTime: Long = 0,
    val nudgeUrl: String? = null,
    val phone: String? = null,
    val nudgeCallout: String? = null,
) : TimestampedEntity()
