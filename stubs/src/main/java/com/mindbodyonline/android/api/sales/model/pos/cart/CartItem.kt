// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.CartItem (the maker's sales SDK): a pricing option in a cart.
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import java.math.BigDecimal

class CartItem {
    var id: String? = null
    var itemId: String? = null
    var quantity: Int = 1
    var item: CatalogItem = CatalogItem()
    var pricing: Pricing? = Pricing()

    class Pricing {
        var price: BigDecimal = BigDecimal.ZERO
        var discounts: Array<CartItemDiscount> = emptyArray()
    }
}
