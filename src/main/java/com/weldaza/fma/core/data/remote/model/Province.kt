package com.weldaza.fma.core.data.remote.model

/** A province (state) of a country as the business API lists it. */
data class Province(
    val id: Int,
    val name: String? = null,
    val code: String? = null,
    val countryCode: String? = null,
)
