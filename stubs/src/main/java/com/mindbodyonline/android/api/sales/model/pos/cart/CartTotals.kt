// Stands in for the totals of com.mindbodyonline.android.api.sales.model.pos.cart.Cart (the maker's sales SDK).
package com.mindbodyonline.android.api.sales.model.pos.cart

import java.math.BigDecimal

class CartTotals {
    var sub: BigDecimal = BigDecimal.ZERO
    var tax: BigDecimal = BigDecimal.ZERO
    var discount: BigDecimal = BigDecimal.ZERO
    var total: BigDecimal? = BigDecimal.ZERO
}
