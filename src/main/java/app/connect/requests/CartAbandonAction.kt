/*
 * Sealed request type for abandoning a cart; its one case carries the site, an optional user and
 * the abandon reason.
 */
package app.connect.requests

import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason

sealed class CartAbandonAction {
    data class DeleteCart(
        val siteId: Int,
        val userId: String?,
        val reason: CartAbandonReason,
    ) : CartAbandonAction()
}
