package com.weldaza.fma.views.stripe

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the web payment screen opens: the payment's page and its Stripe payment intent. */
@Parcelize
data class StripeWebViewArgs(
    val redirectUrl: String,
    val publishableKey: String,
    val paymentIntentId: String,
    val paymentMethodName: String?,
    val isContractPurchase: Boolean,
) : Parcelable
