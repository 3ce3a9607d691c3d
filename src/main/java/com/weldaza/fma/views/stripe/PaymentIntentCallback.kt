package com.weldaza.fma.views.stripe

import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentIntent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a poll with the payment intent Stripe answered, or with its error. */
class PaymentIntentCallback(private val continuation: Continuation<PaymentIntent>) : ApiResultCallback<PaymentIntent> {
    override fun onSuccess(result: PaymentIntent) = continuation.resume(result)

    override fun onError(e: Exception) = continuation.resumeWithException(e)
}
