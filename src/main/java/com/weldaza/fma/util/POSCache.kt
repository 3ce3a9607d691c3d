package com.weldaza.fma.util

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import java.math.BigDecimal

/**
 * What the checkout screens know of the sale: the cart, the site's payment configuration, the member's payment methods and
 * the chosen payments. Travels between the checkout and payment-selection screens as a bundle.
 */
class POSCache() {
    val paymentSelection: PaymentSelection = PaymentSelection()
    var cart: Cart? = null
        set(value) {
            field = value
            paymentSelection.total = value?.totals?.total
        }

    /** The cart's split as the payment screens show it; it reads and writes [paymentSelection]. */
    var cartSnapshot: CartSnapshot? = null
        set(value) {
            field = value?.also { it.selection = paymentSelection }
        }
    var paymentConfiguration: PaymentConfiguration? = null
    private var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    var selectedPaymentMethod: PaymentMethod? = null

    constructor(bundle: Bundle?) : this() {
        bundle ?: return
        cart = gson.fromJson(bundle.getString(KEY_CART), Cart::class.java)
        paymentConfiguration = gson.fromJson(bundle.getString(KEY_CONFIGURATION), PaymentConfiguration::class.java)
        paymentMethods = gson.fromJson<ArrayList<PaymentMethod>>(bundle.getString(KEY_METHODS), object : TypeToken<ArrayList<PaymentMethod>>() {}.type)
            ?: ArrayList()
        selectedPaymentMethod = gson.fromJson(bundle.getString(KEY_SELECTED), PaymentMethod::class.java)
        bundle.getString(KEY_SELECTION)?.let { saved ->
            gson.fromJson<List<SavedPayment>>(saved, object : TypeToken<List<SavedPayment>>() {}.type).forEach {
                if (it.amount != null) paymentSelection.applyPayment(it.method, it.amount) else paymentSelection.addPaymentMethod(it.method)
            }
        }
        cart?.let { cartSnapshot = CartSnapshot(it) }
    }

    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_CART, gson.toJson(cart))
        putString(KEY_CONFIGURATION, gson.toJson(paymentConfiguration))
        putString(KEY_METHODS, gson.toJson(paymentMethods))
        putString(KEY_SELECTED, gson.toJson(selectedPaymentMethod))
        putString(KEY_SELECTION, gson.toJson(paymentSelection.getSelectedMethods().map { SavedPayment(it, paymentSelection.getAppliedAmount(it)) }))
    }

    fun getPaymentMethods(): ArrayList<PaymentMethod> = paymentMethods

    fun setPaymentMethods(methods: ArrayList<PaymentMethod>?) {
        paymentMethods = methods ?: ArrayList()
    }

    /** Adds [method] (e.g. a redeemed gift card or a new card); false when the member already has it. */
    fun addPaymentMethod(method: PaymentMethod): Boolean {
        if (paymentMethods.any { it.uniqueIdentifier == method.uniqueIdentifier }) return false
        paymentMethods.add(method)
        return true
    }

    /** The methods kept on the member's account: cards, account credit and gift cards (not the third-party methods). */
    fun getAccountPaymentMethods(): List<PaymentMethod> = paymentMethods.filter { !it.isAlternatePayment }

    fun getAcceptedCards(): List<String> = paymentConfiguration?.acceptedCards.orEmpty()

    fun getCurrencyCode(): String = paymentConfiguration?.currencyCode ?: "USD"

    fun getSelectedPaymentType(): String? = selectedPaymentMethod?.type

    private class SavedPayment(val method: PaymentMethod, val amount: BigDecimal?)

    companion object {
        const val BUNDLE_KEY = "POSCache.BUNDLE"
        private const val KEY_CART = "cart"
        private const val KEY_CONFIGURATION = "configuration"
        private const val KEY_METHODS = "methods"
        private const val KEY_SELECTED = "selected"
        private const val KEY_SELECTION = "selection"
        private val gson = Gson()

        /** The cache saved under [BUNDLE_KEY] of [savedState], or a new one. */
        @JvmStatic
        fun fromBundle(savedState: Bundle?): POSCache = POSCache(savedState?.getBundle(BUNDLE_KEY))
    }
}
