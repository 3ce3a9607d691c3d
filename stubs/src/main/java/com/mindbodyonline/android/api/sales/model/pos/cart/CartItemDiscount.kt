// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.CartItemDiscount (the maker's sales SDK): a discount taken off a cart item.
package com.mindbodyonline.android.api.sales.model.pos.cart

import java.math.BigDecimal

class CartItemDiscount {
    var cartDiscountItemId: String? = null
    var amount: BigDecimal = BigDecimal.ZERO
}
