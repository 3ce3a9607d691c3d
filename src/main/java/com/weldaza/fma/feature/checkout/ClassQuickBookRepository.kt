package com.weldaza.fma.feature.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.connect.requests.CartError
import app.connect.requests.CartResult
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.checkout.interfaces.CartService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The quick-book part of the cart repository (`CartRepositoryImpl` in pending/ holds the whole cart): runs a
 * quick booking on [apiService] and publishes its result with the loading flag.
 */
class ClassQuickBookRepository(private val apiService: CartService) : CartRepository {

    private val loading = MutableLiveData<Boolean>()
    private val cart = MutableLiveData<CartResult?>()

    private val cartAndStatus: LiveData<Pair<CartResult?, Boolean>> = MediatorLiveData<Pair<CartResult?, Boolean>>().apply {
        var cartValue: CartResult? = null
        var loadingValue = false

        addSource(loading, Observer {
            loadingValue = it ?: false
            if (cartValue != null) {
                this.value = Pair(cartValue, loadingValue)
            }
        })

        addSource(cart, Observer {
            cartValue = it
            this.value = Pair(cartValue, loadingValue)
        })
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    // Publishes the result and ends the loading state
    private fun updateCart(result: CartResult) {
        cart.postValue(result)
        loading.postValue(false)
    }

    override fun quickBook(siteId: String, userId: String, classId: Long, isWaitlisting: Boolean) {
        scope.launch {
            loading.postValue(true)
            val result = try {
                apiService.quickBook(siteId, userId, classId, isWaitlisting)
            } catch (e: Exception) {
                CartResult.ErrorResult(CartError.ExceptionError(e))
            }
            updateCart(result)
        }
    }

    override fun getCartAndStatus(): LiveData<Pair<CartResult?, Boolean>> = cartAndStatus

    override fun clearCart() {
        cart.postValue(null)
    }
}
