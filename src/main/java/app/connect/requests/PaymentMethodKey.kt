package app.connect.requests

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

/** A payment method as the payment grouping keys it. */
sealed interface PaymentMethodKey {
    data class ConnectPaymentMethod(val type: PaymentMethod) : PaymentMethodKey
}
