/*
 * Sealed request type whose one case adds a payment method for a site and optional user.
 */
package app.connect.requests

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

sealed class PaymentMethodAction {
    data class AddPaymentMethod(
        val siteId: Int,
        val userId: String?,
        val paymentMethod: PaymentMethod,
    ) : PaymentMethodAction()
}
