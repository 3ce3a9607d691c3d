// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.CartState (the maker's sales SDK): where a cart is in its checkout.
package com.mindbodyonline.android.api.sales.model.pos.cart

enum class CartState {
    Creating, Created, Locked, OrderCreated, Finalized, PaymentAuthenticationRequired, PaymentAuthenticationFailed, PaymentFailed, Abandoned
}
