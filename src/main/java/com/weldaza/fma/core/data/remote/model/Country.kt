package com.weldaza.fma.core.data.remote.model

/** A country as the business API lists it. */
data class Country(
    val id: Int,
    val name: String? = null,
    val code: String? = null,
    val phoneCode: String? = null,
)
