package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/** A category of the studio's services as the shop lists it: its catalog id, name and program type. */
data class ServiceCategory(
    val id: Int?,
    val name: String,
    val type: String,
    val isAppointmentCategory: Boolean = false,
    val isEnrollmentCategory: Boolean = false,
    val isContractCategory: Boolean = false,
) : Serializable
