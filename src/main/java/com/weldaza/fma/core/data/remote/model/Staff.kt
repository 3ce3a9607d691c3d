package com.weldaza.fma.core.data.remote.model

/** A staff member as the business API sends it with a class or appointment. */
data class Staff(
    val id: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val imageUrl: String? = null,
    val gender: String? = null,
    val bio: String? = null,
    val isAssistant: Boolean? = null,
    val isReservationStaff: Boolean? = null,
)
