package com.weldaza.fma.views.stripe

import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentIntent

/** Hands the payment intent's status (or the error) Stripe answered to the polling [viewModel]. */
class RetrievePaymentIntentCallback(private val viewModel: PaymentPollingViewModel) : ApiResultCallback<PaymentIntent> {
    override fun onSuccess(result: PaymentIntent) = viewModel.onPaymentProcessed(result.status?.code ?: "")

    override fun onError(e: Exception) = viewModel.onPaymentFailure(e.message ?: "")
}
