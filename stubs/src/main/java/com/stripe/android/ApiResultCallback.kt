// Stands in for com.stripe.android.ApiResultCallback (Stripe's Android SDK): the answer of a Stripe API call.
package com.stripe.android

interface ApiResultCallback<in ResultType : Any> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
