/*
 * Each operation suspends and returns a CartResult, so failure comes back as a value, such as an
 * ErrorResult, that the caller checks, as ConnectMultiPaymentsInteractor does after each removal.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.connect.requests.CartAction
import app.connect.requests.CartResult
import app.connect.requests.CheckoutAction
import app.connect.requests.InitializeCartValues
import app.connect.requests.PaymentItemAction
import app.connect.requests.PaymentMethodAction
import app.connect.requests.PromoCodeAction
import app.connect.requests.RemoveDiscountValues
import app.connect.requests.UpdateCartValues

/** The cart backend the repository talks to: the member's cart, its payments and checkout, and quick-booking a class. */
interface CartService {
    /**
     * furtherProcessingRequired defaults to false, for a plain read or add.
     */
    suspend fun getCurrentCart(currentCartValues: CartAction, furtherProcessingRequired: Boolean = false): CartResult

    suspend fun addPaymentMethod(addPaymentValues: PaymentMethodAction, furtherProcessingRequired: Boolean = false): CartResult

    suspend fun removeDiscountItemFromCart(removeDiscountValues: RemoveDiscountValues): CartResult

    suspend fun updateCartPaymentMethod(updateCartValues: UpdateCartValues): CartResult

    /**
     * Books a class in a single call; isWaitlisting chooses the waitlist over a booking.
     */
    suspend fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean): CartResult

    suspend fun initializeCart(initializeCartValues: InitializeCartValues): CartResult

    suspend fun addPromotionalCodeToCart(addPromoValues: PromoCodeAction): CartResult

    /**
     * This one has no default, so every caller states furtherProcessingRequired;
     * ConnectMultiPaymentsInteractor passes true while it removes payments before adding new ones.
     */
    suspend fun removePaymentMethodFromCart(removePaymentMethodValues: PaymentItemAction, furtherProcessingRequired: Boolean): CartResult

    suspend fun runCheckout(checkoutValues: CheckoutAction): CartResult
}
