package com.weldaza.fma.core.data.cache.entities

import java.time.LocalDate

/** A cached client profile of identity user [identityId] at site [site]. */
data class ClientProfileEntity(
    val identityId: String,
    val site: String,
    val id: String,
    val username: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val birthDate: LocalDate?,
    val gender: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val mobilePhone: String,
    val profileImageUrl: String,
    val corporationNames: String,
    val marketingOptIn: Boolean,
    val isCorporate: Boolean,
    val clientId: String,
    val siteId: String?,
    val siteName: String,
    val siteClientId: String,
    val createdAt: Long,
    val updatedAt: Long,
)
