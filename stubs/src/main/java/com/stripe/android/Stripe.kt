// Stands in for com.stripe.android.Stripe (Stripe's Android SDK): reading a payment intent's status. There is no Stripe here, so
// the status is the one PaymentOutcomes holds (unpaid unless a test's own call sets it); the answer comes on the main thread.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent

class Stripe(context: Context, private val publishableKey: String) {

    fun retrievePaymentIntent(clientSecret: String, stripeAccountId: String? = null, callback: ApiResultCallback<PaymentIntent>) {
        val status = StripeIntent.Status.fromCode(PaymentOutcomes.webPaymentStatus)
        val intent = PaymentIntent(id = clientSecret.substringBefore("_secret"), clientSecret = clientSecret, status = status)
        Handler(Looper.getMainLooper()).post { callback.onSuccess(intent) }
    }
}
