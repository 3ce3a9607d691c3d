/*
 * A suspend function object that takes a coroutine scope, which it never uses. It sends one
 * CartApi request built from values fixed at construction. Results reach the app only through the
 * PosCheckoutViewModel: a success calls one of its Google Pay, web pay or payment sheet methods,
 * and a failure fires its purge signal. Nothing is returned to the caller.
 */
package com.weldaza.fma.feature.buy

import android.content.Context
import api.CartApi
import com.android.volley.Response
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

// Requests the Stripe payment key and hands the response to the flow matching the payment method type.
internal class PosCheckoutViewModelFetchStripeUIPaymentKeyClosure1x1(
    private val purchaseId: Int,
    private val selectedUserId: String?,
    private val isForContract: Boolean,
    private val paymentMethodType: String,
    private val model: PosCheckoutViewModel,
    private val context: Context,
    private val userViewModel: UserViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Matching on the type is exact and case-sensitive. "GooglePay" gets the Google Pay
        // config, while "PayNow" and "WeChatPay" share the web pay config. Any other string opens
        // a payment sheet, with the type, user model and contract flag passed along.
        CartApi.fetchStripeUiPaymentKey(
            purchaseId,
            selectedUserId,
            isForContract,
            paymentMethodType,
            Response.Listener { response: StripeUIPayment ->
                when (paymentMethodType) {
                    "GooglePay" ->
                        model.postGooglePayConfig(context, response)
                    "PayNow",
                    "WeChatPay" ->
                        model.postWebPayConfig(response)
                    else -> model.createPaymentSheetFor(
                        context,
                        response,
                        paymentMethodType,
                        userViewModel,
                        isForContract,
                    )
                }
            },
            { error ->
                model.purgeSignalMutable.call()
                // Fires the purge signal before logging the error at debug level under a fixed
                // tag. The error itself is never handed to the model.
                AppLogger.d("StripePaymentIntentRetrievalFailure", error.toString())
            },
        )
    }
}
