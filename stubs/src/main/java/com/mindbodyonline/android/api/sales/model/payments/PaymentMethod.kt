// Stands in for com.mindbodyonline.android.api.sales.model.payments.PaymentMethod (the maker's sales SDK): a way the member can pay
// (stored card, account credit, gift card or a third-party method such as Google Pay).
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

class PaymentMethod {
    var id: Long = 0
    /** "CreditCard", "Account", "GiftCard", or a third-party method ("GooglePay", "PayNow", "WeChatPay", "Ideal"). */
    var type: String = ""
    var name: String? = null
    var cardLastFour: String? = null
    var cardType: String? = null
    var expirationDate: Date? = null
    var balance: BigDecimal? = null
    var currency: String? = null
    var subscriberId: Int = 0
    var subscriberName: String? = null
    var externalId: String? = null
    var token: String? = null
    var billingInfoItemId: Long = 0
    /** "Consumer" for a card usable in the consumer app, "Business" for one kept at the studio. */
    var mode: String? = null
    var securePaymentTemplate: MutableMap<String, String>? = null

    val isCreditCard: Boolean get() = type == "CreditCard"
    val isGiftCard: Boolean get() = type == "GiftCard"
    val isAccount: Boolean get() = type == "Account"
    val isExchangeCard: Boolean get() = type == "ExchangeCard"
    val isAlternatePayment: Boolean get() = type in ALTERNATE_TYPES
    val isPayNow: Boolean get() = type == "PayNow"
    val isWeChatPAY: Boolean get() = type == "WeChatPay"
    val isExpired: Boolean get() = expirationDate?.before(Date()) ?: false

    /** The key the app stores a chosen method under: id and type. */
    val uniqueIdentifier: String get() = "${type}_$id"

    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)

    fun getCardType(upperCase: Boolean): String? = if (upperCase) cardType?.uppercase() else cardType

    override fun equals(other: Any?): Boolean = other is PaymentMethod && other.uniqueIdentifier == uniqueIdentifier
    override fun hashCode(): Int = uniqueIdentifier.hashCode()

    companion object {
        val ALTERNATE_TYPES = setOf("GooglePay", "PayNow", "WeChatPay", "Ideal")
    }
}
