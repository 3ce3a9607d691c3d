// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment (the maker's sales SDK): a Stripe payment intent
// the sales API opens for a third-party payment of a cart.
package com.mindbodyonline.android.api.sales.model.pos.cart

class StripeUIPayment {
    var clientSecret: String? = null
    var publishableKey: String? = null
    var paymentIntentId: String? = null
    var redirectUrl: String? = null
    var merchantName: String? = null
}
