// Stands in for com.mindbodyonline.android.api.sales.model.payments.PaymentMethod (the maker's sales SDK): a payment
// method of a client at a studio as the sales API sends it (credit card, gift card or the account).
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

open class PaymentMethod {
    /** "CreditCard", "GiftCard" or "Account". */
    var type: String? = null
    var token: String? = null
    var cardType: String? = null
    var cardLastFour: String? = null
    var expirationDate: Date? = null
    var billingInfoItemId: Long = 0
    /** The studio (site) the payment method belongs to. */
    var subscriberId: Int = 0
    var subscriberName: String? = null
    var externalId: String? = null
    var balance: BigDecimal? = null
    /** Fields of the secure payment template, e.g. "SourceType" = "Subscriber" for a card kept at the studio. */
    var securePaymentTemplate: Map<String, String>? = null

    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)

    /** The card's brand ("Visa", "MasterCard", …); [display] has no other effect here. */
    fun getCardType(display: Boolean): String = cardType.orEmpty()
}
