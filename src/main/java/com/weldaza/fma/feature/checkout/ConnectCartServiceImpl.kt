/*
 * Wraps callback-based cart API calls as suspending calls and turns each outcome into a CartResult
 * instead of throwing. Most public operations first reject the wrong sealed subtype with an
 * InvalidArguments error. They then make one changing call and read the cart again through
 * getCurrentCart, so the caller gets the server's current state. A furtherProcessingRequired flag
 * lets a caller chain several steps and skip that read until the last one. Promo and discount
 * changes may then remove or regroup payments, passing the service itself to a multi-payment
 * interactor, while checkout starts the order and then polls the cart until it leaves its
 * transient states.
 */
package com.weldaza.fma.feature.checkout

import app.booking.api.ClassBookingApi
import app.booking.model.ClassIdRequest
import api.CartApi
import app.connect.requests.CartAbandonAction
import app.connect.requests.CartAction
import app.connect.requests.CartError
import app.connect.requests.CartItemAction
import app.connect.requests.CartResult
import app.connect.requests.CheckoutAction
import app.connect.requests.InitializeCartValues
import app.connect.requests.PaymentItemAction
import app.connect.requests.PaymentMethodAction
import app.connect.requests.PaymentMethodKey
import app.connect.requests.PaymentsReplacement
import app.connect.requests.PromoCodeAction
import app.connect.requests.RemoveDiscountValues
import app.connect.requests.UpdateCartValues
import app.schedule.mapping.toClassSession
import com.android.volley.VolleyError
import com.weldaza.fma.feature.checkout.interfaces.CartService
import com.weldaza.fma.feature.checkout.interfaces.ConnectMultiPaymentsInteractor
import com.weldaza.fma.feature.checkout.interfaces.PaymentMethodGrouper
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState
import com.mindbodyonline.connect.utils.awaitApiCall
import com.mindbodyonline.connect.utils.awaitNullableApiCall
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * connectClassService is used only by quickBook; every cart operation goes through static CartApi
 * calls, so the instance holds no other state.
 */
class ConnectCartServiceImpl constructor(private val connectClassService: ClassBookingApi) : CartService {
    /**
     * Fetches the cart for the given site and user. When furtherProcessingRequired is true the
     * cart is still fetched but dropped and FurtherActionsPending is returned, so a null cart
     * still yields NullResult first. Any exception becomes GenericError, with "Unknown Error" when
     * the exception has no message.
     */
    override suspend fun getCurrentCart(currentCartValues: CartAction, furtherProcessingRequired: Boolean): CartResult {
        if (currentCartValues !is CartAction.CartRequest) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into getCurrentCart"))
        }
        return try {
            val cart = awaitNullableApiCall<Cart> { onSuccess, onError ->
                CartApi.getCart(currentCartValues, onSuccess, onError)
            }
            if (cart != null) {
                if (furtherProcessingRequired) {
                    CartResult.FurtherActionsPending()
                } else {
                    CartResult.CartLoaded(cart)
                }
            } else {
                CartResult.ErrorResult(CartError.NullResult("Null Cart return"))
            }
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Adds a payment item to the cart. With furtherProcessingRequired the new CartPaymentItem is
     * returned inside FurtherActionsPending so the caller can use it before any cart read;
     * otherwise the cart is read again for the same site and user.
     */
    override suspend fun addPaymentMethod(
        addPaymentValues: PaymentMethodAction,
        furtherProcessingRequired: Boolean
    ): CartResult {
        if (addPaymentValues !is PaymentMethodAction.AddPaymentMethod) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into addPaymentMethod"))
        }
        return try {
            // The elvis return leaves the whole function with NullResult from inside the try, so a
            // null item never reaches the cart read.
            val cartItem = awaitNullableApiCall<CartPaymentItem> { onSuccess, onError ->
                CartApi.addPaymentItem(addPaymentValues, onSuccess, onError)
            } ?: return CartResult.ErrorResult(CartError.NullResult("Null CartPaymentItem returned from api call"))
            if (furtherProcessingRequired) {
                CartResult.FurtherActionsPending(cartItem)
            } else {
                getCurrentCart(CartAction.CartRequest(siteId = addPaymentValues.siteId, userId = addPaymentValues.userId))
            }
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Deletes the discount, reads the cart again and lets handleDiscountRemoved decide whether the
     * payments still cover the new total. A failing delete throws out of removeDiscountItem and is
     * caught below, so the read is skipped.
     */
    override suspend fun removeDiscountItemFromCart(removeDiscountValues: RemoveDiscountValues): CartResult {
        if (removeDiscountValues !is RemoveDiscountValues.Values) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into removeDiscountItemFromCart"))
        }
        return try {
            removeDiscountItem(removeDiscountValues.siteId, removeDiscountValues.userId, removeDiscountValues.discountId)
            val updatedCart = getCurrentCart(CartAction.CartRequest(removeDiscountValues.siteId, removeDiscountValues.userId))
            handleDiscountRemoved(updatedCart, removeDiscountValues)
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * The updated payment item is only checked for null and otherwise discarded; the returned
     * result comes from the fresh cart read.
     */
    override suspend fun updateCartPaymentMethod(updateCartValues: UpdateCartValues): CartResult {
        if (updateCartValues !is UpdateCartValues.Values) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into updateCartPaymentMethod"))
        }
        return try {
            awaitNullableApiCall<CartPaymentItem> { onSuccess, onError ->
                CartApi.updatePaymentItem(updateCartValues, onSuccess, onError)
            } ?: return CartResult.ErrorResult(CartError.NullResult("Null CartPaymentItem returned from api call"))
            getCurrentCart(CartAction.CartRequest(updateCartValues.siteId, updateCartValues.userId))
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Books the class, or joins its waitlist when isWaitlisting is true, then looks the class up
     * to attach a session to the result. Nothing here catches exceptions, so a failing call
     * reaches the caller.
     */
    override suspend fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean): CartResult {
        val classIdRequest = ClassIdRequest(classId)
        val response = if (!isWaitlisting) {
            connectClassService.bookClass(siteId, userId, classIdRequest)
        } else {
            connectClassService.addToWaitlist(siteId, userId, classIdRequest)
        }

        if (response.isSuccessful) {
            // A failed class lookup after a successful booking still reports ClassBooked, only
            // with a null session; an empty body also gives null through firstOrNull.
            val classResponse = connectClassService.getClassTypes(siteId, userId, classId.let(Long::toString))
            return if (classResponse.isSuccessful) {
                CartResult.ClassBooked(
                    classResponse.body()?.firstOrNull()?.toClassSession(),
                    isWaitlisting
                )
            } else {
                CartResult.ClassBooked(null, isWaitlisting)
            }
        }
        // Any unsuccessful booking response maps to one fixed error chosen by the mode, whatever
        // the response contains.
        val cartError = if (isWaitlisting) {
            CartError.WaitlistUnavailable
        } else {
            CartError.NotBookable
        }
        return CartResult.ErrorResult(cartError)
    }

    /**
     * Builds a fresh cart from one catalog item and, when needed, a payment method. Either
     * catalogItem or catalogPackage must be set, but only catalogItem is added here; with only a
     * package the add step yields null and the final branch returns an InvalidArguments error.
     */
    override suspend fun initializeCart(initializeCartValues: InitializeCartValues): CartResult {
        if (initializeCartValues !is InitializeCartValues.Values) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into addPaymentMethod"))
        }
        if (initializeCartValues.catalogItem == null && initializeCartValues.catalogPackage == null) {
            return CartResult.ErrorResult(CartError.InvalidArguments("CatalogItem and CatalogPackage are both null"))
        }
        return try {
            // The existing cart is deleted first so the item goes into an empty cart; if the
            // delete throws, nothing is added and GenericError is returned.
            deleteCart(CartAbandonAction.DeleteCart(initializeCartValues.siteId, initializeCartValues.userId, CartAbandonReason()))
            var hasPaymentAlreadyBeenProcessed = false
            // The flag becomes true only for a sale price above zero, a null price counting as
            // zero. Example: salePrice 12.00 gives true, while 0.00 or null gives false.
            val addItemActionResult = initializeCartValues.catalogItem?.let { catalogItem ->
                hasPaymentAlreadyBeenProcessed = (catalogItem.salePrice ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0
                val addItemValue = CartItemAction.AddItemRequest(
                    siteId = initializeCartValues.siteId,
                    userId = initializeCartValues.userId,
                    catalogItem = catalogItem
                )
                // When a payment will follow, the add skips its own cart read and returns
                // FurtherActionsPending, leaving the read to addPaymentMethod.
                addItemToCart(
                    addItemValues = addItemValue,
                    furtherProcessingRequired = (initializeCartValues.paymentMethod != null) && hasPaymentAlreadyBeenProcessed
                )
            }
            // Example: salePrice 12.00 with a payment method set adds the item without a read,
            // then adds the payment and returns the loaded cart; with salePrice 0 the payment
            // method is ignored and the item's own read result is returned.
            if (initializeCartValues.paymentMethod != null && hasPaymentAlreadyBeenProcessed) {
                addPaymentMethod(
                    PaymentMethodAction.AddPaymentMethod(
                        siteId = initializeCartValues.siteId,
                        userId = initializeCartValues.userId,
                        paymentMethod = initializeCartValues.paymentMethod
                    )
                )
            } else {
                addItemActionResult
                    ?: CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into addPaymentMethod"))
            }
        } catch (e: Exception) {
            return CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Adds the promo code, reads the cart again and passes it to handlePromoCodeAltered, which may
     * drop or regroup payments. Unlike the other operations, an exception is kept whole in
     * ExceptionError rather than reduced to its message.
     */
    override suspend fun addPromotionalCodeToCart(addPromoValues: PromoCodeAction): CartResult {
        if (addPromoValues !is PromoCodeAction.AddPromoCode) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into addPromotionalCodeToCart"))
        }
        return try {
            awaitNullableApiCall<CartDiscountItem> { onSuccess, onError ->
                CartApi.addPromoCode(addPromoValues, onSuccess, onError)
            } ?: return CartResult.ErrorResult(CartError.NullResult("Null CartDiscountItem returned from api call"))
            val cart = getCurrentCart(CartAction.CartRequest(addPromoValues.siteId, addPromoValues.userId))
            handlePromoCodeAltered(cart, addPromoValues.siteId, addPromoValues.userId)
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.ExceptionError(e))
        }
    }

    /**
     * Removes one payment item; with furtherProcessingRequired the cart is not read again, which
     * handlePromoCodeAltered relies on when it removes several items in a row.
     */
    override suspend fun removePaymentMethodFromCart(
        removePaymentMethodValues: PaymentItemAction,
        furtherProcessingRequired: Boolean
    ): CartResult {
        if (removePaymentMethodValues !is PaymentItemAction.RemovePaymentMethod) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into removePaymentMethodFromCart"))
        }
        return try {
            removePaymentItemCall(removePaymentMethodValues.siteId, removePaymentMethodValues.userId, removePaymentMethodValues.paymentItemId)
            if (furtherProcessingRequired) {
                CartResult.FurtherActionsPending() // We have no items to send back here
            } else {
                getCurrentCart(CartAction.CartRequest(removePaymentMethodValues.siteId, removePaymentMethodValues.userId))
            }
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Starts checkout, discards its response and reads the outcome from the cart's state by
     * polling; a failed checkout call throws and is caught before any polling.
     */
    override suspend fun runCheckout(checkoutValues: CheckoutAction): CartResult {
        if (checkoutValues !is CheckoutAction.CheckoutRequest) {
            return CartResult.ErrorResult(CartError.InvalidArguments("Incorrect parameters passed into runCheckout"))
        }
        return try {
            awaitApiCall { onSuccess, onError ->
                CartApi.checkout(checkoutValues, onSuccess, onError)
            }
            pollStateOfCart(checkoutValues.siteId, checkoutValues.userId)
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Not an override; initializeCart calls it directly. The AddItemByProductId branch ignores
     * furtherProcessingRequired and always reads the cart again.
     */
    suspend fun addItemToCart(
        addItemValues: CartItemAction,
        furtherProcessingRequired: Boolean
    ): CartResult {
        return try {
            when (addItemValues) {
                is CartItemAction.AddItemRequest -> {
                    awaitNullableApiCall<CartItem> { onSuccess, onError ->
                        CartApi.addItem(addItemValues, onSuccess, onError)
                    } ?: return CartResult.ErrorResult(CartError.NullResult("Null CartItem returned from api call"))
                    if (furtherProcessingRequired) {
                        CartResult.FurtherActionsPending()
                    } else {
                        getCurrentCart(CartAction.CartRequest(addItemValues.siteId, addItemValues.userId))
                    }
                }
                is CartItemAction.AddItemByProductId -> {
                    awaitNullableApiCall<CartItem> { onSuccess, onError ->
                        CartApi.addItemByProductId(addItemValues, onSuccess, onError)
                    } ?: return CartResult.ErrorResult(CartError.NullResult("Null CartItem returned from api call"))
                    getCurrentCart(CartAction.CartRequest(addItemValues.siteId, addItemValues.userId))
                }
            }
        } catch (e: Exception) {
            CartResult.ErrorResult(CartError.GenericError(e.message ?: "Unknown Error"))
        }
    }

    /**
     * Does nothing for any CartAbandonAction other than DeleteCart, and errors from the delete
     * call reach the caller instead of becoming a CartResult. The annotation declares VolleyError
     * as a checked exception for Java callers.
     */
    @Throws(VolleyError::class)
    suspend fun deleteCart(deleteCartValues: CartAbandonAction) {
        if (deleteCartValues is CartAbandonAction.DeleteCart) {
            awaitApiCall<HttpResponseMessage> { onSuccess, onError ->
                CartApi.deleteCart(deleteCartValues, onSuccess, onError)
            }
        }
    }

    /**
     * Maps the state of a cart read after checkout. Finalized, Creating and Created all give
     * Empty. PaymentAuthenticationRequired gives the first non-null redirect URL among the payment
     * failures, or null when there is none. Every other state, including a cart still Locked after
     * polling, becomes InvalidState.
     */
    private fun toCartResult(cartState: CartResult.CartLoaded): CartResult =
        when (cartState.cart.state) {
            CartState.Finalized,
            CartState.Creating,
            CartState.Created ->
                CartResult.Empty

            CartState.PaymentAuthenticationRequired -> {
                val authenticationRedirectUrl =
                    cartState.cart.paymentProcessingFailures
                        ?.firstNotNullOfOrNull { (_, paymentItemFailure) ->
                            paymentItemFailure.authenticationRedirectUrl
                        }
                CartResult.PaymentAuthorizationRequired(authenticationRedirectUrl)
            }

            else ->
                CartResult.ErrorResult(CartError.InvalidState(cartState.cart.state))
        }

    /**
     * Only a loaded cart is examined; any other result is returned unchanged.
     */
    private suspend fun handlePromoCodeAltered(
        cartResponseType: CartResult,
        siteId: Int,
        userId: String?
    ): CartResult {
        if (cartResponseType is CartResult.CartLoaded) {
            val cartResponse = cartResponseType.cart ?: return cartResponseType
            // compareTo is used because BigDecimal equals also compares scale, so 0.00 would not
            // equal ZERO that way; a null total never matches.
            if (cartResponse.totals.total?.compareTo(BigDecimal.ZERO) == 0 &&
                cartResponse.hasPaymentItems()
            ) {
                // Cart total now equals zero, so we need to clean up the associated payments
                for (payment in cartResponse.payments) {
                    // Each removal skips its own cart read and its result is not inspected; the
                    // single read below shows the cart after all removals.
                    removePaymentMethodFromCart(
                        removePaymentMethodValues = PaymentItemAction.RemovePaymentMethod(
                            paymentItemId = payment.id,
                            siteId = siteId,
                            userId = userId
                        ),
                        furtherProcessingRequired = true
                    )
                }
                return getCurrentCart(CartAction.CartRequest(siteId, userId))
            }
            // With two or more payments left, their methods are regrouped against the new total
            // and the interactor replaces the cart's payments, receiving this service to make the
            // calls together with the current result.
            if (cartResponse.payments.size > 1) {
                val paymentMethodKeys = cartResponse.payments.map { PaymentMethodKey.ConnectPaymentMethod(it.paymentMethod) }
                val remaining = cartResponse.totals.total ?: BigDecimal.ZERO
                val paymentGroupings = PaymentMethodGrouper().group(paymentMethodKeys, remaining)
                return ConnectMultiPaymentsInteractor().process(
                    PaymentsReplacement.ReplacePayments(
                        siteId = siteId,
                        userId = userId,
                        payments = paymentGroupings.mapKeys { (it.key as PaymentMethodKey.ConnectPaymentMethod).type }
                    ),
                    this,
                    cartResponseType
                )
            }
        }
        return cartResponseType
    }

    /**
     * Returns the loaded cart unchanged when its payments still cover the total. Otherwise the
     * payments to keep come from the caller's map, with the "CreditCard" entry replaced by the
     * first card or alternate payment already on the cart, and they are regrouped against the new
     * total.
     */
    private suspend fun handleDiscountRemoved(
        cartResponseType: CartResult,
        removeDiscountValues: RemoveDiscountValues.Values
    ): CartResult {
        return if (cartResponseType is CartResult.CartLoaded) {
            val cartResponse = cartResponseType.cart ?: return cartResponseType
            val payments = removeDiscountValues.paymentMethods

            if (cartResponse.hasSufficientPayment()) {
                return cartResponseType
            }

            /**
             * The cart no longer covers its total, so the first credit card or alternate payment
             * already on the cart is kept as the credit card payment
             */
            val existingCreditCardPayment =
                cartResponse.payments.find { item -> item.paymentMethod.isCreditCard || item.paymentMethod.isAlternatePayment }
            // This writes into the map held by removeDiscountValues, so the caller's map is
            // changed; when no such payment exists the existing "CreditCard" entry stays as it is.
            existingCreditCardPayment?.let { payments["CreditCard"] = mutableSetOf(it.paymentMethod) }

            // Methods from all entries are flattened into one list, so the map's keys matter only
            // for the replacement above.
            val paymentMethodKeys = payments.values.flatten().map { PaymentMethodKey.ConnectPaymentMethod(it) }
            val remaining = cartResponse.totals.total ?: BigDecimal.ZERO
            val paymentGroupings = PaymentMethodGrouper().group(paymentMethodKeys, remaining)
            ConnectMultiPaymentsInteractor().process(
                PaymentsReplacement.ReplacePayments(
                    siteId = removeDiscountValues.siteId,
                    userId = removeDiscountValues.userId,
                    payments = paymentGroupings.mapKeys { (it.key as PaymentMethodKey.ConnectPaymentMethod).type }
                ),
                this,
                cartResponseType
            )
        } else {
            cartResponseType
        }
    }

    // Polls the cart every 500 ms while it is locked (at most 10 times) or while its order is being created
    private suspend fun pollStateOfCart(siteId: Int, userId: String?): CartResult {
        var shouldRecursAgain: Boolean
        var numberOfRetries = 0
        // The first read happens before the loop; any result other than CartLoaded, including an
        // error, becomes null and ends the loop after one pass.
        var updatedCart = (
            getCurrentCart(CartAction.CartRequest(siteId, userId)) as? CartResult.CartLoaded
        )
        do {
            numberOfRetries += 1
            // An OrderCreated state keeps the loop going whatever the count, while a Locked state
            // stops once the count reaches 10. Example: a cart that stays Locked is read once
            // before the loop and nine more times at counts 1 to 9, with about 4.5 seconds of
            // delay in all. At count 10 toCartResult then turns it into InvalidState.
            shouldRecursAgain = (
                numberOfRetries < 10 && updatedCart?.cart?.state == CartState.Locked
            ) || updatedCart?.cart?.state == CartState.OrderCreated
            if (shouldRecursAgain) {
                delay(500)
                updatedCart = (
                    getCurrentCart(CartAction.CartRequest(siteId, userId)) as? CartResult.CartLoaded
                )
            }
        } while (shouldRecursAgain)

        // The "still locked" error is reached only when a read at count 9 fails, leaving null at
        // count 10; a read failing earlier gives the unknown-state error instead.
        return if (updatedCart != null) {
            toCartResult(updatedCart)
        } else if (numberOfRetries >= 10) {
            CartResult.ErrorResult(CartError.GenericError("Cart is still locked after 10 polls"))
        } else {
            CartResult.ErrorResult(CartError.GenericError("Cart is in an unknown state"))
        }
    }

    private suspend fun removeDiscountItem(
        siteId: Int,
        userId: String?,
        discountId: String
    ) {
        // Bridges the callback call by hand. Success resumes with the response, which is
        // discarded. The error callback resumes with its exception, so the error is thrown to the
        // catch in removeDiscountItemFromCart.
        suspendCancellableCoroutine<HttpResponseMessage?> { continuation ->
            CartApi.deleteDiscountItem(
                siteId,
                userId,
                discountId,
                { continuation.resume(it) },
                { continuation.resumeWithException(it) }
            )
        }
    }

    /**
     * The server's response is ignored; a failed call throws out of this function to the caller's
     * catch.
     */
    @Throws(VolleyError::class)
    private suspend fun removePaymentItemCall(
        siteId: Int,
        userId: String?,
        paymentItem: String
    ) {
        awaitApiCall { onSuccess, onError ->
            CartApi.removePaymentItem(siteId, userId, paymentItem, onSuccess, onError)
        }
    }
}
