// Stands in for com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest (the maker's sales SDK): checking a cart out
// as the consumer, with the address to come back to after a 3-D Secure page and the location of the sale.
package com.mindbodyonline.android.api.sales.model.pos

class ConsumerCheckoutRequest(
    val paymentIds: List<String>?,
    val isConsumerMode: Boolean,
    val scaReturnUrl: String?,
    val locationId: String?,
)
