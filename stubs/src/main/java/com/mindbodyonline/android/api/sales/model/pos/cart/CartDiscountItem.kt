// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem (the maker's sales SDK): a promotion applied to a cart.
package com.mindbodyonline.android.api.sales.model.pos.cart

class CartDiscountItem {
    var id: String = ""
    var catalogDiscountItem: CatalogDiscountItem = CatalogDiscountItem()

    class CatalogDiscountItem {
        var name: String? = null
        /** "PromoCode" holds the code the member typed. */
        var properties: MutableMap<String, String> = mutableMapOf()
    }
}
