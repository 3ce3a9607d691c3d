// Stands in for the location of com.mindbodyonline.android.api.sales.model.pos.cart.Cart (the maker's sales SDK):
// the studio location the cart sells at.
package com.mindbodyonline.android.api.sales.model.pos.cart

class CartLocation {
    var locationId: Int? = null
}
