package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A staff member of a studio: instructor of classes, provider of appointments. */
@Parcelize
data class StaffMember(
    val id: Long,
    val name: String,
    val firstName: String,
    val lastName: String,
    val email: String = "",
    val imageUrl: String = "",
    val gender: String = "",
    val bio: String = "",
    val sortOrder: Int = 0,
    val isAssistant: Boolean = false,
    val offersClasses: Boolean = false,
    val offersAppointments: Boolean = false,
) : Parcelable {
    /** A staff member from a cached staff row, which names them only by first and last name. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        backgroundColor: String?,
        birthDate: String?,
        currencySymbol: String?,
        firstName: String?,
        id: Long,
        lastName: String?,
        mobilePhone: String?,
        firstAppointmentTime: String?,
        lastAppointmentTime: Int,
        nudgeUrl: String?,
        phone: String?,
        nudgeCallout: String?,
    ) : this(id, listOfNotNull(firstName, lastName).joinToString(" "), firstName.orEmpty(), lastName.orEmpty())
}
