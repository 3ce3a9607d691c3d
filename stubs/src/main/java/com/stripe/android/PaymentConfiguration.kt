// Stands in for com.stripe.android.PaymentConfiguration (Stripe's Android SDK): the publishable key the Stripe parts use.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var current: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            current = PaymentConfiguration(publishableKey)
        }

        /**
         * In this stub the context is ignored and the key lives only in memory, unlike Stripe,
         * which also reloads the key init saved.
         */
        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            current ?: throw IllegalStateException("PaymentConfiguration was not initialized")
    }
}
