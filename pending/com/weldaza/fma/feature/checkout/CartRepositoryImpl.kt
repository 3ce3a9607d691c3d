package com.weldaza.fma.feature.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.checkout.interfaces.CartService
import com.weldaza.fma.feature.checkout.interfaces.ConnectMultiPaymentsInteractor
import com.weldaza.fma.feature.checkout.interfaces.MultiPaymentsInteractor

import com.weldaza.fma.feature.checkout.data.CartPaymentMethodType
import com.weldaza.fma.feature.checkout.data.CartResponseType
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

internal class CartRepositoryImpl(
        initialApiService: CartService
) : CartRepository {

    private var apiService: CartService = initialApiService

    private var multiPaymentsInteractor: MultiPaymentsInteractor = ConnectMultiPaymentsInteractor()

    private val loading = MutableLiveData<Boolean>()
    private val cart = MutableLiveData<CartResponseType?>()

    private val cartAndStatus: LiveData<Pair<CartResponseType?, Boolean>> = MediatorLiveData<Pair<CartResponseType?, Boolean>>().apply {
        val cartRef = Ref.ObjectRef<CartResponseType>()
        val loadingRef = Ref.BooleanRef()

        addSource(loading, Observer {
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

    private val scope = CoroutineScope(Dispatchers.IO)

    // Publishes the result and ends the loading state
    private fun updateCart(result: CartResponseType) {
        cart.postValue(result)
        loading.postValue(false)
    }

    override fun getServiceType(): CartServiceType {
        return when(apiService) {
            is ConnectCartServiceImpl -> CartServiceType.CONNECT
            is ConsPlatCartServiceImpl -> CartServiceType.CONS_PLAT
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

    override fun addPaymentMethod(addPaymentValues: CartPaymentMethodType) {
        scope.launch {
            loading.postValue(true)
            updateCart(apiService.addPaymentMethod(addPaymentValues))
        }
    }

    override fun replacePaymentMethod(addPaymentValues: CartPaymentMethodType) {
        scope.launch {
            loading.postValue(true)
            if (isMultiPaymentEnabled()) {
                // Remove every existing payment before adding the new one; stop at the first error
                val paymentData = (cart.value as? CartResponseType.CartLoaded)?.cart
                paymentData?.payments?.forEach {
                    val paymentItemAction = PaymentItemAction.RemovePaymentMethod(
                            siteId = (addPaymentValues as CartPaymentMethodType.ConnectPaymentMethod).siteId,
                            userId = (addPaymentValues as CartPaymentMethodType.ConnectPaymentMethod).userId,
                            paymentMethodId = it.id
                    )
                    val removeResult = apiService.removePaymentMethod(paymentItemAction, true)
                    if (removeResult is CartResponseType.ErrorResult) {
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
            updateCart(multiPaymentsInteractor.replacePayments(values, apiService, cart.value as CartResponseType))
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

    override fun useConsPlatService() {
        apiService = ConsPlatCartServiceImpl()
    }

    override fun getCartAndStatus(): LiveData<Pair<CartResponseType?, Boolean>> = cartAndStatus

    override fun clearCart() {
        cart.postValue(null)
    }
}
