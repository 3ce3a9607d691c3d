// Stands in for com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure (the maker's sales SDK): why a payment of a cart failed.
package com.mindbodyonline.android.api.sales.model.payments

class PaymentProcessingFailure {
    var message: String? = null
    var authenticationRedirectUrl: String? = null
}
