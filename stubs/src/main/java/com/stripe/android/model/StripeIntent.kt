// Stands in for com.stripe.android.model.StripeIntent (Stripe's Android SDK): a payment intent's id, secret and status.
package com.stripe.android.model

interface StripeIntent {
    val id: String?
    val clientSecret: String?
    val status: Status?

    enum class Status(val code: String) {
        Canceled("canceled"),
        Processing("processing"),
        RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"),
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded"),
        RequiresCapture("requires_capture");

        companion object {
            fun fromCode(code: String?): Status? = entries.firstOrNull { it.code == code }
        }
    }
}
