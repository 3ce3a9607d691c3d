package app.connect.requests

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem

/** Setting a payment item of the cart again (its method and amount). */
sealed class UpdateCartValues {
    data class Values(
        val siteId: Int,
        val userId: String?,
        val paymentItem: CartPaymentItem,
    ) : UpdateCartValues()
}
