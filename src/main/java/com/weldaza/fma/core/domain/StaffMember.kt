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
) : Parcelable
