package app.connect.requests

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem

sealed class CartItemAction {
    data class ConnectAddItemRequest(
        val siteId: Int,
        val userId: String?,
        val catalogItem: CatalogItem,
    ) : CartItemAction()

    data class ConnectAddItemByProductId(
        val siteId: Int,
        val userId: String?,
        val productId: Int,
        val quantity: Int?,
    ) : CartItemAction()
}
