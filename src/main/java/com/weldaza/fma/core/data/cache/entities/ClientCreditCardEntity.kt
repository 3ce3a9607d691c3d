package com.weldaza.fma.core.data.cache.entities

/** The stored credit card of client [clientId] at site [siteId], as kept on the device. */
data class ClientCreditCardEntity(
    val siteId: String,
    val clientId: String,
    val cardType: String?,
    val lastFour: String?,
    val cardHolder: String?,
    val expMonth: String?,
    val expYear: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
)
