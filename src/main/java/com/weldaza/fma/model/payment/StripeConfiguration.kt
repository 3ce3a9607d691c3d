/*
 * Sealed hierarchy of Stripe payment setups, so a `when` over them can be exhaustive; each variant
 * holds its own client secret.
 */
package com.weldaza.fma.model.payment

import com.stripe.android.paymentsheet.PaymentSheet

sealed class StripeConfiguration {
    data class WebPayConfiguration(
        val clientSecret: String,
        val publishableKey: String,
        val paymentIntentId: String
    ): StripeConfiguration()

    data class GooglePayConfiguration(
        val googlePayClientSecret: String
    ) : StripeConfiguration()

    /**
     * Only variant that also carries PaymentSheet.Configuration settings.
     */
    data class StripeGatewayConfiguration(
        val stripeGatewayClientSecret: String,
        val stripeConfiguration: PaymentSheet.Configuration
    ) : StripeConfiguration()
}
