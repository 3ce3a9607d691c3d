package com.weldaza.fma.core.data.cache.entities

/** Row of table `client_credit_card`: the card on file of client [clientId] at site [siteId]. */
data class ClientCreditCardEntity(
    val siteId: String,
    val clientId: String,
    val cardType: String?,
    val cardHolder: String?,
    val lastFour: String?,
    val expMonth: String?,
    val expYear: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val id: Long = 0,
    val isDefault: Boolean = false,
) : TimestampedEntity() {
    val holderName get() = cardHolder
    val expiryMonth get() = expMonth
    val expiryYear get() = expYear
    val billingZip get() = postalCode
    val billingAddress get() = address
}
