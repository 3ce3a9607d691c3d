/*
 * Models the kinds of payment method as a closed set of subclasses. Each subclass passes its
 * identifier and studio id up to the private id and siteId of the sealed base. Callers can switch
 * exhaustively over Account, the two credit card kinds, GiftCard and the Unknown singleton.
 */
package com.weldaza.fma.core.domain

import java.math.BigDecimal
import java.util.Date

sealed class PaymentMethod2(
    private val id: String,
    private val siteId: Int,
) {
    companion object {}

    /**
     * Every field has a default, so Account() yields the identifier "Account", a zero balance and
     * studio 0.
     */
    data class Account(
        val uniqueIdentifier: String = "Account",
        val balance: BigDecimal = BigDecimal.ZERO,
        val studioId: Int = 0,
        val studioName: String = "",
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class ConnectCreditCard(
        val uniqueIdentifier: String,
        val billingInfoId: Long,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class SubscriberCreditCard(
        val uniqueIdentifier: String,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int,
        val studioName: String,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class GiftCard(
        val uniqueIdentifier: String,
        val balance: BigDecimal,
        val giftCardId: String,
        val studioId: Int,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    object Unknown : PaymentMethod2("unknown", 0)
}
