/*
 * Sealed request type whose one case applies a promo code by id.
 */
package app.connect.requests

sealed class PromoCodeAction {
    data class AddPromoCode(
        val siteId: Int,
        val userId: String?,
        val promoCodeId: String,
    ) : PromoCodeAction()
}
