/*
 * Two ways to ask for an item to be added: by a full catalog item or by a product id.
 */
package app.connect.requests

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem

sealed class CartItemAction {
    data class AddItemRequest(
        val siteId: Int,
        val userId: String?,
        val catalogItem: CatalogItem,
    ) : CartItemAction()

    /**
     * The item is named only by numeric id; quantity may be null.
     */
    data class AddItemByProductId(
        val siteId: Int,
        val userId: String?,
        val productId: Int,
        val quantity: Int?,
    ) : CartItemAction()
}
