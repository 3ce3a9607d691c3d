// Stands in for com.mindbodyonline.android.api.sales.model.pos.cart.Cart (the maker's sales SDK): a point-of-sale cart.
package com.mindbodyonline.android.api.sales.model.pos.cart

data class Cart(val id: String? = null)
