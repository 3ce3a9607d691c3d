/*
 * Works in three steps: remove every payment on the loaded cart through CartService, add each
 * method with its amount through CartApi, then read the cart again. Any removal error or null
 * payment item stops the sequence at once, and whatever was removed or added up to then stays on
 * the cart.
 */
package com.weldaza.fma.feature.checkout.interfaces

import api.CartApi
import app.connect.requests.CartAction
import app.connect.requests.CartError
import app.connect.requests.CartResult
import app.connect.requests.PaymentItemAction
import app.connect.requests.PaymentsReplacement
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.connect.utils.awaitNullableApiCall

/**
 * Replaces the payments on the Connect cart: removes those on [CartResult.CartLoaded] and pays each method its amount
 * through the sales API; answers the cart as it then stands, or the first error.
 */
class ConnectMultiPaymentsInteractor : MultiPaymentsInteractor {

    override suspend fun process(values: PaymentsReplacement, service: CartService, currentCart: CartResult?): CartResult {
        // Any other PaymentsReplacement kind is answered with InvalidArguments before anything is
        // sent.
        if (values !is PaymentsReplacement.ReplacePayments) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into process"))
        }
        // When the cart is null or not loaded, nothing is removed and adding starts straight away.
        val existing = (currentCart as? CartResult.CartLoaded)?.cart?.payments.orEmpty()
        for (payment in existing) {
            val removed = service.removePaymentMethodFromCart(
                PaymentItemAction.RemovePaymentMethod(values.siteId, values.userId, payment.id),
                furtherProcessingRequired = true,
            )
            // A removal error is returned as it is, before any new payment is added.
            if (removed is CartResult.ErrorResult) return removed
        }
        // Only the adding and reading steps are inside this try; an exception during removal
        // propagates to the caller.
        return try {
            for ((method, amount) in values.payments) {
                // A null payment item returns NullResult from process itself, skipping the
                // remaining methods and the final cart read.
                awaitNullableApiCall<CartPaymentItem> { onSuccess, onError ->
                    CartApi.addPaymentItem(values.siteId, values.userId, method, amount, onSuccess, onError)
                } ?: return CartResult.ErrorResult(CartError.NullResult("Null CartPaymentItem returned from api call"))
            }
            // The answer comes from the service, so the caller sees the payments as the backend
            // recorded them.
            service.getCurrentCart(CartAction.CartRequest(values.siteId, values.userId))
        } catch (e: Exception) {
            // Exceptions from adding payments or reading the cart are wrapped as ExceptionError
            // rather than thrown.
            CartResult.ErrorResult(CartError.ExceptionError(e))
        }
    }
}
