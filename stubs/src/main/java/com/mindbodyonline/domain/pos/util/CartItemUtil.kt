// Stands in for com.mindbodyonline.domain.pos.util.CartItemUtil (the maker's domain utilities): reading catalog feeds and contract items.
package com.mindbodyonline.domain.pos.util

import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

object CartItemUtil {
    @JvmStatic
    fun getListFromCatalogFeedResponse(response: CatalogFeedResponse?): MutableList<CatalogItemOrPackageContainer> =
        response?.items?.toMutableList() ?: mutableListOf()

    /** Whether an item of the contract is paid once (not by autopay). */
    @JvmStatic
    fun hasOneTimeItems(pack: CatalogPackage?): Boolean = pack?.items.orEmpty().any { !it.isAutopayItem() }

    @JvmStatic
    fun hasOneTimeItems(cart: Cart?, cartPackage: CartPackage?): Boolean = hasOneTimeItems(cartPackage?.catalogPackage)

    private fun CatalogItem.isAutopayItem(): Boolean = getMetadataTemplate("ContractItem")?.values?.get("IsAutoPayItem") == "true"
}
