/*
 * Request to replace payments for a site and optional user; the map pairs each payment method with
 * one BigDecimal amount, so no method repeats.
 */
package app.connect.requests

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

sealed interface PaymentsReplacement {
    data class ReplacePayments(
        val siteId: Int,
        val userId: String?,
        val payments: Map<PaymentMethod, BigDecimal>,
    ) : PaymentsReplacement
}
