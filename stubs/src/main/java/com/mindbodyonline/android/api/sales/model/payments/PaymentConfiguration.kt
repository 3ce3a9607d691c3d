// Stands in for com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration (the maker's sales SDK): the site's payment
// setup for the member (currency, accepted cards, tax style) with the member's payment methods.
package com.mindbodyonline.android.api.sales.model.payments

class PaymentConfiguration {
    var currencyCode: String = "USD"
    var acceptedCards: MutableList<String> = mutableListOf()
    var isTaxInclusivePricing: Boolean = false
    var paymentMethods: MutableList<PaymentMethod> = mutableListOf()

    /** Gives each stored card the id of its billing-info item (matched by card number end). */
    fun assignBillingInfoItemIds(items: Array<BillingInfoItem>?) {
        items ?: return
        for (method in paymentMethods) {
            items.firstOrNull { it.cardLastFour == method.cardLastFour && method.isCreditCard }?.let { method.billingInfoItemId = it.id }
        }
    }
}
