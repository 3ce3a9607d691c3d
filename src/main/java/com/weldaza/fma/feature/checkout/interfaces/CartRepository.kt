/*
 * The request methods return nothing. Their outcome is read from getCartAndStatus, which pairs a
 * nullable CartResult with a loading flag, so callers fire a request and then observe that
 * LiveData.
 */
package com.weldaza.fma.feature.checkout.interfaces

import androidx.lifecycle.LiveData
import app.connect.requests.CartResult
import app.connect.requests.CheckoutAction
import app.connect.requests.InitializeCartValues
import app.connect.requests.PaymentMethodAction
import app.connect.requests.PaymentsReplacement
import app.connect.requests.PromoCodeAction
import app.connect.requests.RemoveDiscountValues
import com.weldaza.fma.feature.checkout.CartServiceType

/** The member's cart: its requests run in the background and their latest result is published with a loading flag. */
interface CartRepository {
    /**
     * Tells callers which cart backend this repository works against.
     */
    fun getServiceType(): CartServiceType

    fun initializeCart(initializeCartValues: InitializeCartValues)

    fun addPromotionalCodeToCart(addPromoValues: PromoCodeAction)

    fun removeDiscountItemFromCart(removeDiscountValues: RemoveDiscountValues)

    fun addPaymentMethod(addPaymentValues: PaymentMethodAction)

    /**
     * Swaps the cart's payment method, where addPaymentMethod adds another alongside those already
     * there.
     */
    fun replacePaymentMethod(addPaymentValues: PaymentMethodAction)

    /**
     * Replaces every payment in one request, for splitting the total across several methods.
     */
    fun replacePayments(values: PaymentsReplacement)

    fun runCheckout(checkoutValues: CheckoutAction)

    fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean)

    /**
     * The only way results reach callers; the Boolean is the loading flag.
     */
    fun getCartAndStatus(): LiveData<Pair<CartResult?, Boolean>>

    fun clearCart()
}
