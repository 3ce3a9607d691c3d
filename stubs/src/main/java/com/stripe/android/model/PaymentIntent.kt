// Stands in for com.stripe.android.model.PaymentIntent (Stripe's Android SDK): a payment intent as Stripe answers it.
package com.stripe.android.model

data class PaymentIntent(
    override val id: String?,
    override val clientSecret: String?,
    override val status: StripeIntent.Status?,
) : StripeIntent
