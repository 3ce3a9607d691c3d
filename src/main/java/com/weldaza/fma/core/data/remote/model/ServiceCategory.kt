package com.weldaza.fma.core.data.remote.model

/** A category of things for sale at the studio (pricing options of a program type). */
data class ServiceCategory(
    val id: Int?,
    val name: String,
    val programType: String,
    val isEnabled: Boolean,
    val isAutopay: Boolean,
    val isContract: Boolean,
)
