/*
 * Runs cart operations for checkout on background coroutines and publishes their results through
 * LiveData. Every operation except clearCart sets loading to true, calls the current CartService
 * (or the multi-payments interactor) and passes the result to updateCart, which posts the cart and
 * clears loading. The cart and loading sources are merged into one stream of (cart, loading)
 * pairs, returned by getCartAndStatus. replacePaymentMethod and replacePayments read the current
 * cart value before they call the service.
 */
package com.weldaza.fma.feature.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.checkout.interfaces.CartService
import com.weldaza.fma.feature.checkout.interfaces.ConnectMultiPaymentsInteractor
import com.weldaza.fma.feature.checkout.interfaces.MultiPaymentsInteractor

import app.connect.requests.CartResult
import app.connect.requests.PaymentMethodAction
import app.connect.requests.CheckoutAction
import app.connect.requests.InitializeCartValues
import app.connect.requests.PaymentItemAction
import app.connect.requests.PaymentsReplacement
import app.connect.requests.PromoCodeAction
import app.connect.requests.RemoveDiscountValues

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CartRepositoryImpl(
        initialApiService: CartService
) : CartRepository {

    private var apiService: CartService = initialApiService

    private var multiPaymentsInteractor: MultiPaymentsInteractor = ConnectMultiPaymentsInteractor()

    private val loading = MutableLiveData<Boolean>()
    private val cart = MutableLiveData<CartResult?>()

    /**
     * Merges the two sources into (cart, loading) pairs. A cart change always emits, even when the
     * cart is null. A loading change emits only once a non-null cart has been recorded. For
     * example, loading true before any cart arrives emits nothing.
     */
    private val cartAndStatus: LiveData<Pair<CartResult?, Boolean>> = MediatorLiveData<Pair<CartResult?, Boolean>>().apply {
        // These refs hold the latest value seen from each source, so either observer can build a
        // full pair.
        val cartRef = Ref.ObjectRef<CartResult>()
        val loadingRef = Ref.BooleanRef()

        addSource(loading, Observer {
            // A null loading value counts as false.
            loadingRef.element = it ?: false
            if (cartRef.element != null) {
                this.value = Pair(cartRef.element, loadingRef.element)
            }
        })

        addSource(cart, Observer {
            cartRef.element = it
            this.value = Pair(cartRef.element, loadingRef.element)
        })
    }

    /**
     * Every operation launches here, off the main thread. That is why all LiveData updates use
     * postValue and not setValue.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Publishes the result and ends the loading state
    private fun updateCart(result: CartResult) {
        // The result is posted before loading is cleared.
        cart.postValue(result)
        loading.postValue(false)
    }

    override fun getServiceType(): CartServiceType {
        // The type is chosen from the runtime class of apiService, and any other implementation
        // maps to UNKNOWN.
        return when(apiService) {
            is ConnectCartServiceImpl -> CartServiceType.CONNECT
            // is ConsPlatCartServiceImpl -> CartServiceType.CONS_PLAT (waits for the consumer platform's cart service: no client of its API is in the app)
            else -> CartServiceType.UNKNOWN
        }
    }

    override fun initializeCart(initializeCartValues: InitializeCartValues) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.initializeCart(initializeCartValues))
        }
    }

    override fun addPromotionalCodeToCart(addPromoValues: PromoCodeAction) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.addPromotionalCodeToCart(addPromoValues))
        }
    }

    override fun removeDiscountItemFromCart(removeDiscountValues: RemoveDiscountValues) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.removeDiscountItemFromCart(removeDiscountValues))
        }
    }

    override fun addPaymentMethod(addPaymentValues: PaymentMethodAction) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.addPaymentMethod(addPaymentValues))
        }
    }

    override fun replacePaymentMethod(addPaymentValues: PaymentMethodAction) {
        scope.launch {
            loading.postValue(true)
            if (isMultiPaymentEnabled()) {
                // Remove every existing payment before adding the new one; stop at the first error
                val paymentData = (cart.value as? CartResult.CartLoaded)?.cart
                paymentData?.payments?.forEach {
                    // The cast requires an AddPaymentMethod and runs once per existing payment, so
                    // with no payments no cast is made.
                    val paymentItemAction = PaymentItemAction.RemovePaymentMethod(
                            siteId = (addPaymentValues as PaymentMethodAction.AddPaymentMethod).siteId,
                            userId = addPaymentValues.userId,
                            paymentItemId = it.id
                    )
                    val removeResult = apiService.removePaymentMethodFromCart(paymentItemAction, true)
                    // Removals already made are not undone. With three payments and a failure on
                    // the second, the first stays removed, the error is published and the add is
                    // skipped.
                    if (removeResult is CartResult.ErrorResult) {
                        updateCart(removeResult)
                        return@launch
                    }
                }
                updateCart(apiService.addPaymentMethod(addPaymentValues, false))
            } else {
                updateCart(apiService.addPaymentMethod(addPaymentValues))
            }
        }
    }

    override fun replacePayments(values: PaymentsReplacement) {
        scope.launch {
            loading.postValue(true)
            // The interactor gets the current service and a snapshot of the last delivered cart,
            // and returns the result to publish.
            updateCart(multiPaymentsInteractor.process(values, apiService, cart.value))
        }
    }

    override fun runCheckout(checkoutValues: CheckoutAction) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.runCheckout(checkoutValues))
        }
    }

    override fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.quickBook(siteId, userId, classId, isWaitlisting))
        }
    }

    // Waits for ConsPlatCartServiceImpl (the consumer platform's cart, CartV2): no client of its API is in the app.
    // override fun useConsPlatService() {
    //     apiService = ConsPlatCartServiceImpl()
    // }

    override fun getCartAndStatus(): LiveData<Pair<CartResult?, Boolean>> = cartAndStatus

    override fun clearCart() {
        // Loading is left unchanged. The stream emits (null, loading), and later loading changes
        // are not emitted until a new cart arrives.
        cart.postValue(null)
    }
}
