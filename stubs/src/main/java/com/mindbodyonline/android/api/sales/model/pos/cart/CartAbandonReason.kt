// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason (the maker's sales SDK): why a cart is dropped.
package com.mindbodyonline.android.api.sales.model.pos.cart

class CartAbandonReason {
    var reason: String = "Abandoned"
    var message: String? = null

    fun setAsReset(message: String?): CartAbandonReason {
        reason = "Reset"
        this.message = message
        return this
    }
}
